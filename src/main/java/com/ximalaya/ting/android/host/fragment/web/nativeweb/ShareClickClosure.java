package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs NativeHybridHandler's share button click inside the click aspect. State: the listener,
 * the view and the join point, in that order.
 */
public class ShareClickClosure extends AroundClosure {

    public ShareClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NativeHybridHandler.ShareClickListener.handleClick((NativeHybridHandler.ShareClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
