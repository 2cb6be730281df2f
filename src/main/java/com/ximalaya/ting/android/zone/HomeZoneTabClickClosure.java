/*
 * Around-advice closure that passes the stored tab, clicked view and join point to
 * HomeZoneTab.handleTitleClick when it is run. It returns null because the click handler returns
 * void.
 */
package com.ximalaya.ting.android.zone;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class HomeZoneTabClickClosure extends AroundClosure {
    public HomeZoneTabClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        HomeZoneTab.handleTitleClick((HomeZoneTab) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
