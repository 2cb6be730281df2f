/*
 * Around closure that unpacks listener, view and join point from state, in that order, into
 * _dismissDialog. The run argument is ignored and the result is always null.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissDialogClosure extends AroundClosure {
    public DismissDialogClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] itData) {
        DialogDismissClickListener._dismissDialog((DialogDismissClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
