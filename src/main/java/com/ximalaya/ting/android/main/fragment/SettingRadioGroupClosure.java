package com.ximalaya.ting.android.main.fragment;

import android.widget.RadioGroup;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

import org.aspectj.lang.JoinPoint;

public class SettingRadioGroupClosure extends a_2 {
    public SettingRadioGroupClosure(Object[] state) {
        super(state);
    }

    /**
     * State order matches the array SettingTraceRadioListener builds: listener, group, boxed
     * checkedId, join point. Always returns null.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SettingTraceRadioListener.handleCheckedChange((SettingTraceRadioListener) state[0],
                (RadioGroup) state[1],
                e_2.f(state[2]),
                (JoinPoint) state[3]);
        return null;
    }
}
