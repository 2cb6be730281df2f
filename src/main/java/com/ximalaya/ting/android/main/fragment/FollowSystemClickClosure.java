/*
 * Carries the fragment, clicked view and join point captured at an intercepted click. When the
 * advice proceeds, run hands them by position to DarkModeSettingFragment.handleConfirmClick and
 * returns null.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class FollowSystemClickClosure extends AroundClosure {
    public FollowSystemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DarkModeSettingFragment.handleConfirmClick((DarkModeSettingFragment) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
