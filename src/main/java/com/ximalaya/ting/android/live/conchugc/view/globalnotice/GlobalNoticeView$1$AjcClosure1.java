/*
 * AspectJ around closure for the notice click listener: run unpacks the saved state array
 * (listener, clicked view, join point), calls the listener's real click body, and returns null.
 */
package com.ximalaya.ting.android.live.conchugc.view.globalnotice;

import org.aspectj.runtime.internal.AroundClosure;

public class GlobalNoticeView$1$AjcClosure1 extends AroundClosure {
    public GlobalNoticeView$1$AjcClosure1(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GlobalNoticeView$1.onClick_aroundBody0((GlobalNoticeView$1) state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
