/*
 * AspectJ around-closure that, when run, unpacks its saved state and calls the grid click
 * listener's handleClick.
 */
package com.ximalaya.ting.android.account.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GridPasswordClickClosure extends AroundClosure {
    public GridPasswordClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array must hold the listener, the clicked view and the join point, in that
        // order; the run argument array is not read.
        Object[] state = this.state;
        GridPasswordClickListener.handleClick(
            (GridPasswordClickListener) state[0],
            (View) state[1],
            (JoinPoint) state[2]
        );
        return null;
    }
}
