/*
 * Defers an add-link click for AspectJ around advice. When run, it unpacks the listener, the view
 * and the join point from its state and calls AddLinkClickListener.showAddLinkDialog.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LinkPanelClickClosure extends AroundClosure {
    public LinkPanelClickClosure(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Uses the stored state and ignores the run argument, so whoever builds the array must
        // keep the order listener, view, join point.
        Object[] arrayOfObject = this.state;
        AddLinkClickListener localAddLinkClickListener = (AddLinkClickListener) arrayOfObject[0];
        View localView = (View) arrayOfObject[1];
        JoinPoint localJoinPoint = (JoinPoint) arrayOfObject[2];
        AddLinkClickListener.showAddLinkDialog(localAddLinkClickListener, localView, localJoinPoint);
        return null;
    }
}
