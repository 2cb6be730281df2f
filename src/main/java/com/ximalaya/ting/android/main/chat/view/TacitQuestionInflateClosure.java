/*
 * Carries a layout inflation for ChatImTacitQuestion through AspectJ around advice. run unpacks
 * the question, inflater, layout id, root and join point from slots 0 to 4 and returns the view
 * produced by ChatImTacitQuestion.inflateLayout.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TacitQuestionInflateClosure extends AroundClosure {
    public TacitQuestionInflateClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] envState) {
        Object[] state = this.state;
        ChatImTacitQuestion question = (ChatImTacitQuestion) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        // The layout id is stored boxed in the Object array, so Conversions.intValue unboxes it.
        int layoutId = Conversions.intValue(state[2]);
        ViewGroup root = (ViewGroup) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        return ChatImTacitQuestion.inflateLayout(question, inflater, layoutId, root, joinPoint);
    }
}
