/*
 * Closure whose run method unpacks five captured state slots and calls
 * DynamicContentAdapterQuiz.inflateView with them.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DynamicContentAdapterAspect extends AroundClosure {
    /**
     * The state array must follow the order the casts in run expect: quiz object, LayoutInflater,
     * boxed int for Conversions.intValue, ViewGroup, JoinPoint.
     */
    public DynamicContentAdapterAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // reads the captured closure state, not the argument
        return DynamicContentAdapterQuiz.inflateView((DynamicContentAdapterQuiz) this.state[0], (LayoutInflater) this.state[1], Conversions.intValue(this.state[2]), (ViewGroup) this.state[3], (JoinPoint) this.state[4]);
    }
}
