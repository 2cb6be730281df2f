/*
 * Lets LambdaViewClickAspectJ run a dismiss click: run casts the stored listener, view and join
 * point, in that slot order, calls DismissClickListener.handleClick and returns null.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.actionsheet;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissClickClosure extends AroundClosure {

    public DismissClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DismissClickListener.handleClick((DismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
