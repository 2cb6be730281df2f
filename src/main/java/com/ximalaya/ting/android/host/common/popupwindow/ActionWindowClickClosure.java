/*
 * Carries a clicked view into the click aspect, which may call run to perform the item click.
 */
package com.ximalaya.ting.android.host.common.popupwindow;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for the item click handling in {@link BaseActionWindow}.
 */
public class ActionWindowClickClosure extends AroundClosure {

    public ActionWindowClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indexes match the array packed in BaseActionWindow.onClick: window, view, join
        // point.
        BaseActionWindow.onItemClicked((BaseActionWindow) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
