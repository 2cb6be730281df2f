/*
 * Bridges around advice to ReloadClickListener.reloadData, so a reload click runs only when the
 * advice proceeds this closure.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 控件点击事件切面closure
 */
public class ReloadClickClosure extends AroundClosure {

    public ReloadClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must hold listener, view and join point in that order; null is returned for the
        // void body.
        ReloadClickListener.reloadData((ReloadClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
