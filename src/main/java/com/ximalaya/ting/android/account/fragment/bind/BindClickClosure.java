/*
 * An AspectJ around-closure: run ignores its argument and calls
 * ModifyPwdClickListener.performClick with the listener, view and join point stored at indexes 0,
 * 1 and 2 of its state array, then returns null.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class BindClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public BindClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        ModifyPwdClickListener.performClick((ModifyPwdClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
