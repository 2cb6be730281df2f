package com.ximalaya.ting.android.main.chat.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the woven card inflate; state is {card, inflater, layout id, root, join point}.
 */
public class InflateTacitQuestionClosure extends AroundClosure {
    public InflateTacitQuestionClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ChatImTacitQuestion.inflateLayout((ChatImTacitQuestion) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
