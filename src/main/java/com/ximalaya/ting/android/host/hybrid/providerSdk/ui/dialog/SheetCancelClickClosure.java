/*
 * Around-advice closure for the action sheet's cancel button. run ignores its argument array,
 * calls handleCancelClick with the listener, view and join point stored in its state, and returns
 * null.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SheetCancelClickClosure extends AroundClosure {

    public SheetCancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajc$args) {
        Object[] ajc$state = this.state;
        SheetCancelClickListener.handleCancelClick((SheetCancelClickListener) ajc$state[0], (View) ajc$state[1], (JoinPoint) ajc$state[2]);
        return null;
    }
}
