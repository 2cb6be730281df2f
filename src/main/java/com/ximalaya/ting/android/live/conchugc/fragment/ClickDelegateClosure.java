/*
 * Around closure that unpacks its state array as listener, view and join point and passes them to
 * EntHallSetRoomNameClickListener.finishFromClick. run ignores its argument and returns null.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickDelegateClosure extends AroundClosure {
    public ClickDelegateClosure(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        EntHallSetRoomNameClickListener.finishFromClick((EntHallSetRoomNameClickListener)((Object[])state)[0], (View)((Object[])state)[1], (JoinPoint)((Object[])state)[2]);
        return null;
    }
}
