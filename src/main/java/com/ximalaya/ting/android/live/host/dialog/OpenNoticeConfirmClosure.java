/*
 * An AspectJ closure whose run passes its stored listener, view and join point to
 * OpenNoticeConfirmListener.handleClick.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenNoticeConfirmClosure extends AroundClosure {

    public OpenNoticeConfirmClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state=this.state;
        OpenNoticeConfirmListener.handleClick((OpenNoticeConfirmListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }

}
