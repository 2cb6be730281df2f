/*
 * AspectJ around-closure whose state holds a GuardClickListener, the clicked view and the join
 * point. Running it passes the three to GuardClickListener.dispatchGuardClick and returns null.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GuardClickListener.dispatchGuardClick((GuardClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
