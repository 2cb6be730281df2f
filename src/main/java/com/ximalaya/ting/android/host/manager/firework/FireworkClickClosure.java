/*
 * AspectJ around-closure that, when the aspect proceeds, calls
 * FireworkForVideoFragment.handleClick and always returns null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FireworkClickClosure extends AroundClosure {
    public FireworkClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state array must hold the fragment, the clicked view and the join point, in that
        // order.
        Object[] state = this.state;
        FireworkForVideoFragment.handleClick((FireworkForVideoFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
