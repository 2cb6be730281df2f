/*
 * Carries a NobleGuideCloseListener, the clicked view and the join point so the click aspect can
 * run that listener's static handleClick when it proceeds.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NobleClickClosure extends AroundClosure {

    public NobleClickClosure(Object[] vals) {
        super(vals);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NobleGuideCloseListener.handleClick((NobleGuideCloseListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }

}
