/*
 * Wraps a report click as an AspectJ around-closure whose state holds the listener, the clicked
 * View and the JoinPoint, and run hands them to ReportFragmentClickListener.checkAndSubmit.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportClickClosure extends AroundClosure {
    public ReportClickClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] state) {
        // The casts fix the order the array must be packed in; a different order fails with
        // ClassCastException.
        ReportFragmentClickListener.checkAndSubmit((ReportFragmentClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
