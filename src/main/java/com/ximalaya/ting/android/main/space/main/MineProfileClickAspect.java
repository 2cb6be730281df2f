/*
 * An AspectJ around-closure whose run() unpacks its saved state and calls
 * MineProfileFragment.invokeSuperOnClick, then always returns null.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineProfileClickAspect extends AroundClosure {

    public MineProfileClickAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold the fragment at index 0, the clicked View at 1 and the JoinPoint at 2,
        // or these casts throw.
        MineProfileFragment.invokeSuperOnClick((MineProfileFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
