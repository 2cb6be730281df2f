/*
 * Wraps an EmptyPageClickListener click so AspectJ around advice can proceed into
 * EmptyPageClickListener.handleEmptyPageClick.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 控件点击事件切面closure
 */
public class EmptyPageClickClosure extends AroundClosure {

    public EmptyPageClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds listener, view and join point in that order; run returns null because the
        // click body is void.
        EmptyPageClickListener.handleEmptyPageClick((EmptyPageClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
