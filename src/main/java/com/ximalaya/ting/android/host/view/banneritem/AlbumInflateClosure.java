/*
 * Holds one inflate call's arguments as its state array and replays them through
 * AlbumViewPool.inflateItem when the inflater aspect's advice proceeds.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/** Around-closure that performs the woven inflate call of {@link AlbumViewPool}. */
public class AlbumInflateClosure extends AroundClosure {
    public AlbumInflateClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // The casts assume the slot order built in the AlbumViewPool constructor: pool, inflater,
        // boxed layout id, parent, boxed attach flag, join point.
        return AlbumViewPool.inflateItem((AlbumViewPool) this.state[0], (LayoutInflater) this.state[1], Conversions.intValue(this.state[2]), (ViewGroup) this.state[3], Conversions.booleanValue(this.state[4]), (JoinPoint) this.state[5]);
    }
}
