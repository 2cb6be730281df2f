/*
 * Closure handed to FragmentMonitorAspect's around advice. When run, it unpacks the fragment,
 * inflater, container, saved state and join point in the order HybridBaseFragment.onCreateView
 * packed them, then builds the real view through createAndAttachView.
 */
package com.ximalaya.ting.android.host.hybrid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HybridBaseCreateViewClosure extends AroundClosure {
    public HybridBaseCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HybridBaseFragment fragment = (HybridBaseFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        return HybridBaseFragment.createAndAttachView(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
