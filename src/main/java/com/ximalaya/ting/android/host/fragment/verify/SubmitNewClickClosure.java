/*
 * Runs the submit-button click body under AspectJ around advice: run() takes listener, view and
 * join point from the state array in that order, calls performSubmitClick and returns null.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubmitNewClickClosure extends AroundClosure {
    public SubmitNewClickClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        SubmitNewClickListener.performSubmitClick((SubmitNewClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
