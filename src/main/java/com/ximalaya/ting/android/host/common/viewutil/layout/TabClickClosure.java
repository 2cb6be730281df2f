/*
 * Around closure state for a tab click: run passes the stored listener, view and join point, in
 * that order, to TabClickListener.selectTab.
 */
package com.ximalaya.ting.android.host.common.viewutil.layout;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TabClickClosure extends AroundClosure {

    public TabClickClosure(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    public Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        TabClickListener localListener = (TabClickListener) arrayOfObject[0];
        View view = (View) arrayOfObject[1];
        JoinPoint localJoinPoint = (JoinPoint) arrayOfObject[2];
        TabClickListener.selectTab(localListener, view, localJoinPoint);
        return null;
    }

}
