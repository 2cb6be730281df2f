/*
 * Closure that, when run, passes its stored fragment, view and join point to
 * AddBgMusicFragment.handleViewClick and returns null.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddBgMusicViewClickClosure extends AroundClosure {
    public AddBgMusicViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        AddBgMusicFragment.handleViewClick((AddBgMusicFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
