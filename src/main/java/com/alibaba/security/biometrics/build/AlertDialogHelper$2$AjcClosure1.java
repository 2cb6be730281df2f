/*
 * Holds the listener, clicked view and join point that AlertDialogHelper$2.onClick packs into an
 * AspectJ around-closure, and replays them into onClickBody when the click advice proceeds.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlertDialogHelper$2$AjcClosure1 extends AroundClosure {
    public AlertDialogHelper$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AlertDialogHelper$2.onClickBody((AlertDialogHelper$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
