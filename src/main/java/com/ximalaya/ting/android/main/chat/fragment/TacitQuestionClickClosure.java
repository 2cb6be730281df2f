/*
 * AspectJ around-closure whose run forwards a click to TacitQuestionFragment.handleClick. It takes
 * the fragment, view and join point from state slots 0, 1 and 2; the array must hold those types
 * or the casts throw.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TacitQuestionClickClosure extends AroundClosure {
    public TacitQuestionClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The click target, view and join point come from the closure state.
        Object[] state = this.state;
        TacitQuestionFragment.handleClick(
            (TacitQuestionFragment) state[0],
            (View) state[1],
            (JoinPoint) state[2]
        );
        return null;
    }

}
