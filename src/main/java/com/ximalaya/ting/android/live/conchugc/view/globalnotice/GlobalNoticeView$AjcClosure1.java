/*
 * AspectJ around closure for the notice view's layout inflation: run unpacks the state array,
 * converts the boxed layout id with Conversions.intValue, and returns the view that
 * inflate_aroundBody0 produces.
 */
package com.ximalaya.ting.android.live.conchugc.view.globalnotice;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GlobalNoticeView$AjcClosure1 extends AroundClosure {
    public GlobalNoticeView$AjcClosure1(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return GlobalNoticeView.inflate_aroundBody0((GlobalNoticeView) state[0], (android.view.LayoutInflater) state[1], Conversions.intValue(state[2]), (android.view.ViewGroup) state[3], (org.aspectj.lang.JoinPoint) state[4]);
    }
}
