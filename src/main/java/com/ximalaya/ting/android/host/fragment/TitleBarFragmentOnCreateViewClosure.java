/*
 * Resumes an intercepted TitleBarFragment onCreateView when around advice proceeds. It passes
 * fragment, inflater, parent, Bundle and join point from state slots 0 to 4 to onCreateViewBody
 * and returns its view.
 */
package com.ximalaya.ting.android.host.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TitleBarFragmentOnCreateViewClosure extends AroundClosure {
    public TitleBarFragmentOnCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return TitleBarFragment.onCreateViewBody((TitleBarFragment) state[0], (LayoutInflater) state[1],
                (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
