/*
 * Closure for the around advice on a settings view click: run ignores its args, passes the
 * fragment, view and join point from state slots 0 to 2 to SettingFragment.handleClick, and always
 * returns null.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SettingViewClickClosure extends AroundClosure {
    public SettingViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SettingFragment.handleClick((SettingFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
