/*
 * Runs the deferred click body for a DynamicContentAdapter.NickNameClickSpan. run ignores its
 * argument and takes the span, view and join point from the array given to the constructor. It
 * passes them to openAtUserSpace_aroundBody1 and returns null because that body yields nothing.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EmptyViewClickClosure extends AroundClosure {
    public EmptyViewClickClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] data) {
        // The state array must hold exactly these three objects in this order, or the casts below
        // throw ClassCastException.
        Object[]                           state           = this.state;
        DynamicContentAdapter.NickNameClickSpan _this           = (DynamicContentAdapter.NickNameClickSpan)state[0];
        View                               _view           = (View)state[1];
        JoinPoint                          _thisJoinPoint  = (JoinPoint)state[2];
        DynamicContentAdapter.NickNameClickSpan.openAtUserSpace_aroundBody1(_this, _view, _thisJoinPoint);
        return null;
    }
}
