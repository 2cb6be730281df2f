/*
 * Carries the listener, the clicked view and the join point captured at click time, and when the
 * click aspect proceeds it unpacks them and runs AddPkTimeClickListener.addPkTime.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddPkTimeClickClosure extends AroundClosure {
    public AddPkTimeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = getState();
        AddPkTimeClickListener target = (AddPkTimeClickListener) state[0];
        View v = (View) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        AddPkTimeClickListener.addPkTime(target, v, thisJoinPoint);
        return null;
    }
}
