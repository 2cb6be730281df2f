/*
 * Around-closure whose run casts its three state slots back to listener, view and join point and
 * calls SpringSignDismissClickListener.dismissDialog. The slots must match the array built in that
 * listener's onClick.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpringSignDismissClosure extends AroundClosure {

    public SpringSignDismissClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] args) {
        Object ret = null;
        Object[] state = this.state;
        SpringSignDismissClickListener.dismissDialog((SpringSignDismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return ret;
    }
}
