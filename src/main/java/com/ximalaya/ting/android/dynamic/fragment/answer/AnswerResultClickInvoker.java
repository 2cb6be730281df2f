/*
 * AspectJ around-closure that, when run, ignores its arguments and returns null. It calls
 * AnswerResultFragment.handleClick with the fragment, View and JoinPoint held at state slots 0, 1
 * and 2.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class AnswerResultClickInvoker extends AroundClosure {
    public AnswerResultClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        AnswerResultFragment.handleClick((AnswerResultFragment)state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
