/*
 * Around-closure for the alpha-video fragment that reads fragment, view and join point from state
 * indices 0 to 2 and runs FireworkAlphaVideoFragment.handleClick, always returning null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlphaVideoClickClosure extends AroundClosure {
    public AlphaVideoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] states = this.state;
        FireworkAlphaVideoFragment.handleClick(
                (FireworkAlphaVideoFragment) states[0],
                (View) states[1],
                (JoinPoint) states[2]
        );
        return null;
    }
}
