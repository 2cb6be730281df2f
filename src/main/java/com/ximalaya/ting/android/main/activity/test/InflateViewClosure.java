/*
 * Wraps one layout inflate as an around-advice closure: the constructor stores the call's
 * arguments as state, and run unpacks them by position and performs the inflate through
 * TestMenuManager.inflateView.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

/**
 * 环绕通知中执行布局 inflate 的闭包
 */
public class InflateViewClosure extends org.aspectj.runtime.internal.AroundClosure{

    public InflateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objects) {
        // Slots 0 to 4 must match the order of the args array built in
        // TestMenuManager.inflateMenu.
        Object[] state = this.state;
        TestMenuManager manager = (TestMenuManager) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        int layoutId = org.aspectj.runtime.internal.Conversions.intValue(state[2]);
        ViewGroup root = (ViewGroup) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];

        return TestMenuManager.inflateView(manager, inflater, layoutId, root, joinPoint);
    }
}
