/*
 * Closure for the around advice on a settings click: run ignores its args, passes the fragment,
 * view and join point from state slots 0 to 2 to SettingFragment.openDarkMode, and returns null.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SettingClickClosure extends AroundClosure {
    public SettingClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SettingFragment.openDarkMode((SettingFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
