/*
 * Carries the open-button click through an AspectJ around advice: run() unpacks the captured state
 * array, ordered listener, view, join point, and calls
 * GuardianOpenByGiftDialog$1.onClick_aroundBody0.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuardianOpenByGiftDialog$1$ClickClosure extends AroundClosure {
    public GuardianOpenByGiftDialog$1$ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GuardianOpenByGiftDialog$1.onClick_aroundBody0(
                (GuardianOpenByGiftDialog$1)state[0],
                (View)state[1],
                (JoinPoint)state[2]);
        return null;
    }
}
