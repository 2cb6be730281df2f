/*
 * Around-advice closure for room clicks. Its run calls ConchEntRoomFragment.onClickAroundBody with
 * the fragment, view and join point from its state, in that order, and ignores the array passed
 * in.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RoomViewClickClosure extends AroundClosure {
    public RoomViewClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        ConchEntRoomFragment.onClickAroundBody((ConchEntRoomFragment) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
