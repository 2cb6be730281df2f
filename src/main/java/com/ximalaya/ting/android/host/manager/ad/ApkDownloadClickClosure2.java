package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApkDownloadClickClosure2 extends AroundClosure {
    @Override
    public final Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        ApkDownloadClickListener2.startApkDownload((ApkDownloadClickListener2) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }

    public ApkDownloadClickClosure2(Object[] objArr) {
        super(objArr);
    }
}
