/*
 * Holds the listener, clicked view and join point from DownloadClickListener.onClick; when the
 * click aspect runs it, run forwards them to startDownload and returns null.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DownloadClickClosure extends AroundClosure {
    public DownloadClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        DownloadClickListener.startDownload((DownloadClickListener) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
