/*
 * Carries a group-tab click through LambdaViewClickAspectJ. run unpacks the listener, view and
 * join point from the state array that GroupTabClickListener.onClick built, performs the tab
 * selection through GroupTabClickListener.selectGroup, and returns null.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupTabClickClosure extends AroundClosure {
    public GroupTabClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] envState) {
        Object[] state = this.state;
        GroupTabClickListener listener = (GroupTabClickListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        GroupTabClickListener.selectGroup(listener, view, joinPoint);
        return null;
    }
}
