/*
 * An AroundClosure whose run ignores its arguments and calls ShareClickListener.handleShareClick
 * with the listener, view and join point stored in its state, then returns null.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ShareClickClosure extends AroundClosure {


    public ShareClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareClickListener.handleShareClick((ShareClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
