/*
 * Adapts a captured click into a call on SessionFragmentHeaderTopBar's static click handler.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure that runs the header top bar's click handling.
 */
public class TopBarClosure extends AroundClosure {
    public TopBarClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold the top bar, the view and the join point, in that order.
        SessionFragmentHeaderTopBar.handleClick((SessionFragmentHeaderTopBar) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
