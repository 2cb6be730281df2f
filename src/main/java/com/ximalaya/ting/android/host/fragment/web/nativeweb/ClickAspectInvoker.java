/*
 * Wraps the share-click call as an around closure. The captured state array holds the click
 * listener, the clicked View and the join point, and run replays the call with them.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ClickAspectInvoker extends AroundClosure {
    public ClickAspectInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the array given to the constructor, not run's argument. Indices 0, 1 and 2 must
        // hold these three types in this order, or the casts throw ClassCastException.
        Object[] localState = this.state;
        NativeHybridHandler.ShareClickListener.invokeShare(
                (com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridHandler.ShareClickListener) localState[0],
                (View) localState[1],
                (JoinPoint) localState[2]
        );
        // invokeShare returns nothing, so the closure yields null.
        return null;
    }
}
