/*
 * Lets the click aspect run a message link span's click body, taking the span, the clicked view
 * and the join point from its state array in that order.
 */
package com.ximalaya.ting.android.main.common.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConchDialogBuilder$MyURLSpan$AjcClosure1 extends AroundClosure {
    public ConchDialogBuilder$MyURLSpan$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        ConchDialogBuilder.MyURLSpan.onClickBody((ConchDialogBuilder.MyURLSpan) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
