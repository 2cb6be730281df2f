/*
 * Adapts the reset-click handler to AspectJ's closure type. run ignores its argument and unpacks
 * the state stored at construction, in the order listener, view, join point, then calls
 * handleResetClick.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ColorLayoutClickClosure extends AroundClosure {
    public ColorLayoutClickClosure(Object[] thisObject) {
        super(thisObject);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        ColorLayoutClickListener.handleResetClick((ColorLayoutClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
