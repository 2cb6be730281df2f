/*
 * Holds the arguments of GoldMicWaitAdapter.inflateGoldItem as an AspectJ AroundClosure, so that
 * an around advice can run the gold item inflation later by calling run.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AltCreateViewClosure extends AroundClosure {
    public AltCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array must hold these values in this order: the adapter, the inflater, a boxed
        // int, the parent group, a boxed boolean and the join point; Conversions unboxes slots 2
        // and 4, and a slot of the wrong type fails the cast.
        return RadioUserMicWaitFragment.GoldMicWaitAdapter.inflateGoldItem(
                (RadioUserMicWaitFragment.GoldMicWaitAdapter) this.state[0],
                (LayoutInflater) this.state[1],
                Conversions.intValue(this.state[2]),
                (ViewGroup) this.state[3],
                Conversions.booleanValue(this.state[4]),
                (JoinPoint) this.state[5]
        );
    }
}
