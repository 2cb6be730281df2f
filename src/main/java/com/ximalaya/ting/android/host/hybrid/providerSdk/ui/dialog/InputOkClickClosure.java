/*
 * Around-advice closure on the OK button click path. run ignores its arguments, calls
 * submitAndDismiss with the listener, clicked view and join point captured in its state array, and
 * returns null because that method is void.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InputOkClickClosure extends AroundClosure {

    public InputOkClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajc$args) {
        Object[] ajc$state = this.state;
        InputOkClickListener.submitAndDismiss((InputOkClickListener) ajc$state[0], (View) ajc$state[1], (JoinPoint) ajc$state[2]);
        return null;
    }
}
