/*
 * AspectJ around-closure that forwards the captured click (fragment, view, join point, held in its
 * state array) to the static BaseWebViewDialogFragment.handleClick, ignoring run's arguments and
 * returning null.
 */
package com.ximalaya.ting.android.live.common.dialog.web.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogWebViewClosure extends AroundClosure {

    public DialogWebViewClosure(Object[] methodArgs){
        super(methodArgs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BaseWebViewDialogFragment.handleClick((BaseWebViewDialogFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
