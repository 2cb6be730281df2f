/*
 * AspectJ around-closure that unpacks its state array (fragment, view and join point at indices 0
 * to 2) and calls FireworkForAdImageFragment.handleClick. Its result is always null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdImageClickClosure extends AroundClosure {
    public AdImageClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] states = this.state;
        FireworkForAdImageFragment.handleClick(
                (FireworkForAdImageFragment) states[0],
                (View) states[1],
                (JoinPoint) states[2]
        );
        return null;
    }
}
