/*
 * Runs the deferred click body for an HttpLinkClickListener. run ignores its argument, casts the
 * listener, view and join point out of the constructor's state array in that order, and passes
 * them to HttpLinkClickListener.handleClick.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewViewClickClosure extends AroundClosure {
    public NewViewClickClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] data) {
        Object[]           state           = this.state;
        HttpLinkClickListener _this           = (HttpLinkClickListener)state[0];
        View               _view           = (View)state[1];
        JoinPoint          _thisJoinPoint  = (JoinPoint)state[2];
        HttpLinkClickListener.handleClick(_this, _view, _thisJoinPoint);
        return null;
    }
}
