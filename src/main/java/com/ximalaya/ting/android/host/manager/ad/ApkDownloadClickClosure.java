/*
 * Carries the listener, clicked view and join point captured in ApkDownloadClickListener.onClick,
 * so that when the click aspect runs this closure, run calls downloadApk and returns null.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApkDownloadClickClosure extends AroundClosure {
    public ApkDownloadClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        ApkDownloadClickListener.downloadApk((ApkDownloadClickListener) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
