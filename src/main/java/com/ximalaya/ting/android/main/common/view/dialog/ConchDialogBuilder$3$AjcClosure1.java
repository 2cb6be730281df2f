/*
 * Carries the OK-button listener, the clicked view and the join point, so the click aspect can
 * later run the real click body.
 */
package com.ximalaya.ting.android.main.common.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConchDialogBuilder$3$AjcClosure1 extends AroundClosure {
    public ConchDialogBuilder$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The slots follow the order of the array built in the listener's onClick.
        ConchDialogBuilder$3.onClickBody((ConchDialogBuilder$3) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
