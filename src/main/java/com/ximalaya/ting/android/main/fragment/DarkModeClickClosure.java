/*
 * Holds the fragment, clicked view and join point captured at a click so advice can proceed with
 * it. run passes them by position to DarkModeSettingFragment.handleModeClick and returns null.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class DarkModeClickClosure extends AroundClosure {
    public DarkModeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DarkModeSettingFragment.handleModeClick((DarkModeSettingFragment) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
