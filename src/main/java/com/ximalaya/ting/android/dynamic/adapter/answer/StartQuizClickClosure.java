/*
 * Closure whose run calls QuizStartClickListener.handleQuizStartClick with state entries 0 to 2
 * (listener, clicked view, join point). It returns null because that call is void.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartQuizClickClosure extends AroundClosure {
    public StartQuizClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] ajcArgs) {
        Object[] state = this.state;
        QuizStartClickListener.handleQuizStartClick(
                (QuizStartClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]
        );
        return null;
    }
}
