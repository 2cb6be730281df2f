/*
 * Holds the cancel-click state for the click aspect; run unpacks the listener, view and join point
 * and calls CancelClickListener.cancelShare, returning null.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure {

    public CancelClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        // Element order must match the args array built in CancelClickListener.onClick.
        CancelClickListener.cancelShare((CancelClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
