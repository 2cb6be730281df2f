/*
 * Defers an add-picture click for AspectJ around advice. The constructor stores the listener, the
 * clicked view and the join point, and run unpacks them in that order and calls
 * AddPicClickListener.onAddPicClick.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddPicClickClosure extends AroundClosure {
    public AddPicClickClosure(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);

    }
    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Reads the captured state and ignores the run argument; indexes 0, 1 and 2 must match the
        // array that AddPicClickListener.onClick builds.
        Object[] arrayOfObject = this.state;
        AddPicClickListener localAddPicClickListener = (AddPicClickListener)arrayOfObject[0];
        View localView = (View)arrayOfObject[1];
        JoinPoint localJoinPoint = (JoinPoint)arrayOfObject[2];
        AddPicClickListener.onAddPicClick(localAddPicClickListener, localView, localJoinPoint);
        return null;
    }
}
