/*
 * Runs the refresh-button click body under AspectJ around advice: run() reads listener, view and
 * join point from the state array in that order, calls performRefreshClick and returns null for
 * the void click.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RefreshNewClickClosure extends AroundClosure {
    public RefreshNewClickClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        RefreshNewClickListener.performRefreshClick((RefreshNewClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
