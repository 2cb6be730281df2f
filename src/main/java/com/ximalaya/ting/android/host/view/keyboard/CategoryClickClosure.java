/*
 * Carries a category tap's listener, view and join point into the around advice, and when run
 * replays them into CategoryButtonClickListener.handleClick.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class CategoryClickClosure extends AroundClosure {
    public CategoryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the state captured at construction, not the argument array; indexes 0 to 2 follow
        // the order built in CategoryButtonClickListener.onClick.
        Object[] clojureState = this.state;
        CategoryButtonClickListener.handleClick((CategoryButtonClickListener) clojureState[0], (View) clojureState[1], (JoinPoint) clojureState[2]);
        return null;
    }
}
