/*
 * AspectJ around-closure for the first-recharge dismiss click. It carries the listener, the
 * clicked view and the join point, and running it calls the listener's real click body.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FirstRechargeClickClosure extends AroundClosure {
    public FirstRechargeClickClosure(Object[] padding) {
        super(padding);
    }

    @Override
    public Object run(Object[] argv) {
        Object[] obj = this.state;
        // Indexes must match the array built in FirstRechargeDismissListener.onClick: listener,
        // view, join point.
        FirstRechargeDismissListener.dismissDialog((com.ximalaya.ting.android.live.common.dialog.web.FirstRechargeDismissListener)obj[0], (View)obj[1], (JoinPoint)obj[2]);
        return null;
    }
}
