/*
 * AspectJ around-closure for a click in AnswerStartFragment. Its run treats the stored state as
 * fragment, view and join point, and calls AnswerStartFragment.onClickAdvice with them.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartFragmentClickClosure extends AroundClosure {

    public StartFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        AnswerStartFragment.onClickAdvice((AnswerStartFragment)args[0], (View)args[1], (JoinPoint)args[2]);
        return null;
    }
}
