/*
 * Carries the listener, the view and the join point into the click aspect; run starts the download
 * with them and returns null.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResumeDownloadClickClosure extends AroundClosure {
    @Override
    public final Object run(Object[] objArr) {
        // The state order (listener, view, join point) must match the array built in onClick.
        Object[] objArr2 = this.state;
        ResumeDownloadClickListener.startApkDownload((ResumeDownloadClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }

    public ResumeDownloadClickClosure(Object[] objArr) {
        super(objArr);
    }
}
