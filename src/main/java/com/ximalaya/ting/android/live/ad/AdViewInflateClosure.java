/*
 * Around closure that keeps the arguments of an AdView inflate call, so the aspect holding it can
 * later run the inflation by calling run.
 */
package com.ximalaya.ting.android.live.ad;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AdViewInflateClosure extends AroundClosure {
    public AdViewInflateClosure(Object[] state) {
        super(state);
    }

    // State     AdView, LayoutInflater, int, ViewGroup, JoinPoint
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state must be ordered as view, inflater, boxed layout int (unboxed by Conversions),
        // parent and join point. The args passed to run are ignored.
        return AdView.inflate_aroundBody0((AdView) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }

}
