/*
 * Around-closure that lets the layout inflater aspect carry on with an inflate call for
 * LiveEnterAnimNew. run ignores its argument and unpacks the array given to the constructor: anim,
 * inflater, boxed layout id, root and join point at indices 0 to 4. It then calls
 * LiveEnterAnimNew.inflateView, so that array order must not change or the casts fail.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class LiveEnterAnimNewInvoker extends AroundClosure {
    public LiveEnterAnimNewInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = (Object[]) this.state;
        LiveEnterAnimNew anim = (LiveEnterAnimNew) closureState[0];
        LayoutInflater inflater = (LayoutInflater) closureState[1];
        int layoutId = org.aspectj.runtime.internal.Conversions.intValue(closureState[2]);
        ViewGroup root = (ViewGroup) closureState[3];
        JoinPoint joinPoint = (JoinPoint) closureState[4];
        return LiveEnterAnimNew.inflateView(anim, inflater, layoutId, root, joinPoint);
    }
}
