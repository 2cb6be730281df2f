/*
 * Around closure whose run unpacks the state array and calls
 * FinishClickListener.finishRoomNameEdit. The array order must match what
 * FinishClickListener.onClick packs.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FinishClickClosure extends AroundClosure {
    public FinishClickClosure(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        FinishClickListener.finishRoomNameEdit((FinishClickListener)((Object[])state)[0], (View)((Object[])state)[1], (JoinPoint)((Object[])state)[2]);
        return null;
    }
}
