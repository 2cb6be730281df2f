/*
 * Unpacks the stored listener, clicked view and join point and runs
 * InvitePkClickListener.showInviteDialog, returning null because the click body returns nothing.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InvitePkClickClosure extends AroundClosure {
    public InvitePkClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = getState();
        InvitePkClickListener target = (InvitePkClickListener) state[0];
        View v = (View) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        InvitePkClickListener.showInviteDialog(target, v, thisJoinPoint);
        return null;
    }
}
