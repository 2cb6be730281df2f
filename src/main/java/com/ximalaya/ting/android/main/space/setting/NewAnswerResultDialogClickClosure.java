/*
 * Carries a NewAnswerResultDialogClickListener click into the click aspect's around-advice. The
 * state array given at construction holds the listener, the view and the join point, in that
 * order. run ignores its argument and calls handleClick with those three.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewAnswerResultDialogClickClosure extends AroundClosure {

    public NewAnswerResultDialogClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        NewAnswerResultDialogClickListener.handleClick((NewAnswerResultDialogClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
