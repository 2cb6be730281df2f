package com.ximalaya.ting.android.main.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the woven option inflate; state is {adapter, inflater, layout id, parent, attach flag, join point}.
 */
public class TacitQuestionInflateClosure extends AroundClosure {
    public TacitQuestionInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return TacitQuestionOptionAdapter.inflateOptionView((TacitQuestionOptionAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
