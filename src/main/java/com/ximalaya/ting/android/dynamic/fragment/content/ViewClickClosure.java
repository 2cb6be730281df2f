/*
 * AspectJ around-closure whose run ignores its argument and calls
 * NewDynamicContentFragment.handleViewClick with the fragment, view and join point stored in
 * state, in that order.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {
    public ViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewDynamicContentFragment.handleViewClick((NewDynamicContentFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
