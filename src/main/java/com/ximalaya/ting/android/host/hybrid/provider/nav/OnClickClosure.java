/*
 * AroundClosure that carries a title click into LambdaViewClickAspectJ. When run, it unpacks the
 * listener, view and join point from its state array, calls
 * ClickableTitleListener.performSuccessCallback, and returns null.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramData) {
        Object[] state = this.state;
        ClickableTitleListener.performSuccessCallback((ClickableTitleListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
