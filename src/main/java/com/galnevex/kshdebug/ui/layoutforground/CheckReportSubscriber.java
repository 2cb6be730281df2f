/*
 * Receives the end of a check-report upload; only a failure does anything, and it is logged.
 */
package com.galnevex.kshdebug.ui.layoutforground;

import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmtrace.util.Logger2;

import io.reactivex.observers.DisposableObserver;

class CheckReportSubscriber extends DisposableObserver<CheckResult> {

    final CheckViewForegroundFrameLayout layout;

    CheckReportSubscriber(CheckViewForegroundFrameLayout layout) {
        this.layout = layout;
    }

    /**
     * Logs the failure message only; the upload is not retried and no layout state changes.
     */
    @Override
    public void onError(Throwable e) {
        Logger2.error("", e.getMessage());
    }

    @Override
    public void onNext(CheckResult checkResult) {
        ;
    }

    @Override
    public void onComplete() {
        ;
    }
}
