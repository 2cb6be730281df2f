/*
 * Carries one activate click for LambdaViewClickAspectJ: run ignores its args and calls
 * OtherDecorateSecondClickListener.handleActivateClick with state indices 0, 1 and 2 as listener,
 * view and JoinPoint, matching onClick's array.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OtherDecorateSecondClickClosure extends AroundClosure {

    public OtherDecorateSecondClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OtherDecorateSecondClickListener.handleActivateClick((OtherDecorateSecondClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
