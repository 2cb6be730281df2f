/*
 * AspectJ around-closure that, when run, ignores its arguments and returns null. It forwards to
 * AnswerSheetClickListener.onClickBody using the listener, View and JoinPoint held at state slots
 * 0, 1 and 2.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class AnswerPrepareClickInvoker extends AroundClosure {
    public AnswerPrepareClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        AnswerSheetClickListener.onClickBody((AnswerSheetClickListener)state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
