/*
 * An AspectJ closure whose run passes its stored listener, view and join point to
 * NobleGuideConfirmListener.handleClick.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NobleGuideConfirmClosure extends AroundClosure {

    public NobleGuideConfirmClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state=this.state;
        NobleGuideConfirmListener.handleClick((NobleGuideConfirmListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }

}
