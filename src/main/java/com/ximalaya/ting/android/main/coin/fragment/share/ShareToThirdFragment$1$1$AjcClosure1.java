/*
 * AspectJ around-closure that keeps the click listener, its View and the join point in its state
 * array and, when run, calls the listener's plain click body and returns null.
 */
package com.ximalaya.ting.android.main.coin.fragment.share;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ShareToThirdFragment$1$1$AjcClosure1 extends AroundClosure {
    public ShareToThirdFragment$1$1$AjcClosure1(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        ShareToThirdFragment$1$1.onClick_aroundBody0((ShareToThirdFragment$1$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
