/*
 * Wraps the failed-marker click so the click aspect can run it. state holds the listener, the
 * clicked view and the join point, in that order, and run forwards them to
 * ItemFailedClickListener.dispatchFailedClick and returns null.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemFailedClickClosure extends AroundClosure {
    public ItemFailedClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemFailedClickListener.dispatchFailedClick((ItemFailedClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
