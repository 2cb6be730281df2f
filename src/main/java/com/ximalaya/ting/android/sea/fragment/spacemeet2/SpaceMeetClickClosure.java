/*
 * Around-advice closure for SpaceMeetOpenClickListener clicks: its state holds the listener, the
 * clicked view and the join point, in that order, and run() passes them to handleClick.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpaceMeetClickClosure extends AroundClosure {
    public SpaceMeetClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SpaceMeetOpenClickListener.handleClick((SpaceMeetOpenClickListener) state[0], ( View ) state[1] , ( JoinPoint ) state[2]);
        return null;
    }
}
