/*
 * AspectJ around-closure whose state array carries the collect listener, the clicked view and the
 * join point. When the aspect runs it, the closure hands those three to
 * CollectClickListener.dispatchCollectClick and returns null.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class CollectClickClosure extends AroundClosure {
    public CollectClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CollectClickListener.dispatchCollectClick((CollectClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
