/*
 * Around-advice closure for the ent hall click listener that, when the aspect proceeds, runs
 * PlayEntHallClickListener.doClick with the listener, view and join point saved in its state.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EntRoomClickClosure extends AroundClosure {
    public EntRoomClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // The array passed to run is ignored, and the state must hold listener, view and join
        // point in that order for the casts to succeed.
        Object[] objArr2 = this.state;
        PlayEntHallClickListener.doClick((PlayEntHallClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
