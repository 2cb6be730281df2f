/*
 * An AspectJ around-closure that unpacks the listener, clicked view and join point stored when it
 * was built, calls PromptDialogCancelListener.handleCancel, and returns null.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PromptDialogCancelClosure extends AroundClosure {
    public PromptDialogCancelClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] allState) {
        Object[] state = this.state;
        PromptDialogCancelListener.handleCancel((PromptDialogCancelListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
