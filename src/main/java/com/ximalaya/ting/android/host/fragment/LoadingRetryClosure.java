/*
 * Around-closure whose run casts stored slots 0 to 2 to listener, view and join point and calls
 * LoadingRetryClickListener.handleRetryClick; it returns null.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoadingRetryClosure extends AroundClosure {
    public LoadingRetryClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        LoadingRetryClickListener.handleRetryClick((LoadingRetryClickListener)this.state[0],(View)this.state[1],(JoinPoint)this.state[2]);
        return null;
    }
}
