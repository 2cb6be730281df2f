/*
 * Carries the arguments of VerifyCodeDialogFragment's view creation into AspectJ around advice.
 * run() ignores the array it receives and unpacks the five-slot state captured at construction. It
 * returns the view built by inflateLayout, so the advice can hand it back as the result of view
 * creation.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        VerifyCodeDialogFragment verifyCodeDialogFragment = (VerifyCodeDialogFragment) objArr2[0];
        LayoutInflater layoutInflater = (LayoutInflater) objArr2[1];
        // The state must be in this order: fragment, inflater, third value (passed through Conversions.intValue),
        // container, join point.
        return VerifyCodeDialogFragment.inflateLayout(verifyCodeDialogFragment, layoutInflater, Conversions.intValue(objArr2[2]), (ViewGroup) objArr2[3], (JoinPoint) objArr2[4]);
    }
}
