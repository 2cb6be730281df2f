/*
 * Closure whose run unpacks its state array as fragment, clicked view and join point, in that
 * order, and calls BaseInviteJoinRoomFragment.onClickBody; run returns null.
 */
package com.ximalaya.ting.android.host.main.global.invite;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentClickClosure extends AroundClosure {
    
    public FragmentClickClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] args) {
        BaseInviteJoinRoomFragment.onClickBody((BaseInviteJoinRoomFragment)state[0],(View) state[1], (JoinPoint) state[2]);return null;
    }
}
