package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 * Runs TopRankUserSpaceClickListener.openUserSpace, so state must be listener, view and join point in
 * that order.
 */
public class QuizStartClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public QuizStartClickClosure(Object[] stateArray) {
        super(stateArray);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TopRankUserSpaceClickListener.openUserSpace((TopRankUserSpaceClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
