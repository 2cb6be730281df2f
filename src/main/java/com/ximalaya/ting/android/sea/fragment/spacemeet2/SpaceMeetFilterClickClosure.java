/*
 * Around-advice closure for filter clicks: its state holds the SpaceMeetFilerFragment2, the
 * clicked view and the join point, in that order, and run() hands them to that fragment's static
 * handleClick.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpaceMeetFilterClickClosure extends AroundClosure {
    public SpaceMeetFilterClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SpaceMeetFilerFragment2.handleClick((SpaceMeetFilerFragment2) state[0], ( View ) state[1] , ( JoinPoint ) state[2]);
        return null;
    }
}
