/*
 * Runs the click body of CheckFragment when the tracing wrapper proceeds. Index 0 of the stored
 * state is the fragment, index 1 the clicked view and index 2 the join point.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckFragmentClickClosure extends AroundClosure {
    public CheckFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ModifyMobileChildFragment.CheckFragment.handleClick((ModifyMobileChildFragment.CheckFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
