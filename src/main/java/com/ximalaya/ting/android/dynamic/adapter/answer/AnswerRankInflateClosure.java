/*
 * Around-advice closure that keeps a call's arguments in its state array. When run, it unpacks
 * them by index and returns the result of AnswerRankAdapter.inflateRoot. The state must hold, in
 * order, the adapter, the LayoutInflater, a boxed int resource, the root ViewGroup and the
 * JoinPoint; ajcArgs is ignored.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AnswerRankInflateClosure extends AroundClosure {
    public AnswerRankInflateClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object
    run(Object[] ajcArgs) {
        Object[] state = this.state;
        return AnswerRankAdapter.inflateRoot(
                (AnswerRankAdapter) state[0],
                (LayoutInflater) state[1],
                Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                (JoinPoint) state[4]
        );
    }
}
