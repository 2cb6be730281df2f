/*
 * Around closure state for an item click: run ignores its argument and passes the stored listener,
 * view and join point on to ItemClickListener.notifyItemClick.
 */
package com.ximalaya.ting.android.host.common.viewutil.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissClosure extends AroundClosure {

    public DismissClosure(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    public Object run(Object[] paramArrayOfObject) {
        // The order listener, view, join point is fixed by whoever builds the closure.
        Object[] arrayOfObject = this.state;
        ItemClickListener localItemClickListener = (ItemClickListener) arrayOfObject[0];
        View view = (View) arrayOfObject[1];
        JoinPoint localJoinPoint = (JoinPoint) arrayOfObject[2];
        ItemClickListener.notifyItemClick(localItemClickListener, view, localJoinPoint);
        return null;
    }
}
