/*
 * Around-advice closure that, when run, unpacks its state array by index and returns the result of
 * AnswerRankAdapter.inflateAttach. The state must hold, in order, the adapter, the LayoutInflater,
 * a boxed int resource, the root ViewGroup, a boxed boolean attach flag and the JoinPoint; ajcArgs
 * is ignored.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AnswerRankInflateRootClosure extends AroundClosure {
    public AnswerRankInflateRootClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object
    run(Object[] ajcArgs) {
        Object[] state = this.state;
        return AnswerRankAdapter.inflateAttach(
                (AnswerRankAdapter) state[0],
                (LayoutInflater) state[1],
                Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                Conversions.booleanValue(state[4]),
                (JoinPoint) state[5]
        );
    }
}
