/*
 * A closure holding a listener, the clicked view and the join point in its state; running it
 * unpacks them in that order, calls removeParentItem and returns null.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

class RemoveClickClosure extends AroundClosure {
    @Override
    public Object run(Object[] x) {
        final RemoveClickListener listener = (RemoveClickListener) state[0];
        final View arg1 = (View) state[1];
        final JoinPoint arg2 = (JoinPoint) state[2];

        RemoveClickListener.removeParentItem(listener, arg1, arg2);

        return null;
    }

    RemoveClickClosure(Object[] state) {
        super(state);
    }
}
