/*
 * Wraps an identity dialog click in an AspectJ AroundClosure: when the aspect proceeds, run reads
 * the state array in the order listener, view, join point and calls
 * IdentityDialogClickListener.onDismissClick. The parameters argument is not read.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IdentityDialogClickClosure extends AroundClosure {
    public IdentityDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] vars = (Object[])this.state;
        com.ximalaya.ting.android.live.conch.view.IdentityDialogClickListener.onDismissClick((com.ximalaya.ting.android.live.conch.view.IdentityDialogClickListener)vars[0],(View) vars[1], (JoinPoint)vars[2]);
        return null;
    }
}
