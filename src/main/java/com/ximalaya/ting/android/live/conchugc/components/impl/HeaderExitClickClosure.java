/*
 * Wraps the exit-click arguments so the click aspect can run the header exit body later.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeaderExitClickClosure extends AroundClosure {

    public HeaderExitClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // The parameter is ignored; the constructor's array holds listener, view and join point,
        // in the order HeaderExitClickListener.onClick builds it.
        Object[] industry$state = this.state;
        HeaderExitClickListener.onClickImpl((HeaderExitClickListener) industry$state[0], (View) industry$state[1], (JoinPoint) industry$state[2]);
        return null;
    }
}
