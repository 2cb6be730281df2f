/*
 * Closure that, when run, calls AddBgMusicFragment.handleItemClick with its stored state in order:
 * fragment, adapter view, clicked view, position, row id and join point. Position and id are
 * unboxed through Conversions, and run returns null.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddBgMusicItemClickClosure extends AroundClosure {
    public AddBgMusicItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        AddBgMusicFragment.handleItemClick((AddBgMusicFragment) this.state[0], (AdapterView) this.state[1], (View) this.state[2], Conversions.intValue(this.state[3]), Conversions.longValue(this.state[4]), (JoinPoint) this.state[5]);
        return null;
    }
}
