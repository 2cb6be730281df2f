/*
 * Carries the cancel-button click through an AspectJ around advice: run() unpacks the state array,
 * ordered listener, view, join point, and calls GuardianOpenByGiftDialog$2.onClick_aroundBody0.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuardianOpenByGiftDialog$2$DismissClosure extends AroundClosure {
    public GuardianOpenByGiftDialog$2$DismissClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GuardianOpenByGiftDialog$2.onClick_aroundBody0(
                (GuardianOpenByGiftDialog$2)state[0],
                (View)state[1],
                (JoinPoint)state[2]);
        return null;
    }
}
