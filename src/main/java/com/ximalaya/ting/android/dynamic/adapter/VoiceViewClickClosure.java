/*
 * Runs the deferred click body for a DynamicContentAdapter.ShowAllClickSpan. run ignores its
 * argument and casts the span, view and join point out of the constructor's state array in that
 * order. It passes them to expandContent_aroundBody1 and returns null because that body yields
 * nothing.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VoiceViewClickClosure extends AroundClosure {
    public VoiceViewClickClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] data) {
        // The state array must hold exactly these three objects in this order, or the casts below
        // throw ClassCastException.
        Object[]                           state           = this.state;
        DynamicContentAdapter.ShowAllClickSpan _this           = (DynamicContentAdapter.ShowAllClickSpan)state[0];
        View                               _view           = (View)state[1];
        JoinPoint                          _thisJoinPoint  = (JoinPoint)state[2];
        DynamicContentAdapter.ShowAllClickSpan.expandContent_aroundBody1(_this, _view, _thisJoinPoint);
        return null;
    }
}
