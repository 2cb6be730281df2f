/*
 * Stores the listener, clicked view and join point captured at an intercepted click. Once the
 * advice proceeds, run passes them by position to SettingLogoutClickListener.handleLogoutClick and
 * returns null.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class SettingLogoutClickClosure extends AroundClosure {
    public SettingLogoutClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SettingLogoutClickListener.handleLogoutClick((SettingLogoutClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
