/*
 * An AspectJ around-closure: run ignores its argument and calls
 * GetAndVerifySmsCodeFragment.performClick with the fragment, view and join point stored at
 * indexes 0, 1 and 2 of its state array, then returns null.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class VerifySmsClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public VerifySmsClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        GetAndVerifySmsCodeFragment.performClick((GetAndVerifySmsCodeFragment) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
