/*
 * Resumes an intercepted TitleBarFragment inflate when around advice proceeds. It reads fragment,
 * inflater, boxed int, parent and join point from slots 0 to 4, and returns the inflateView
 * result.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TitleBarFragmentInflateClosure extends AroundClosure {
    public TitleBarFragmentInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return TitleBarFragment.inflateView((TitleBarFragment) state[0], (LayoutInflater) state[1],
                Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
