/*
 * Takes a page check result on the main thread, stores it, and decides whether checking ends or
 * another swipe follows.
 */
package com.galnevex.kshdebug.ui.layoutforground;

import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmtrace.util.Logger2;
import com.galnevex.kshdebug.tracecheck.TraceCheckDataManager;

import io.reactivex.observers.DisposableObserver;

class CheckResultSubscriber extends DisposableObserver<CheckResult> {

    final CheckViewForegroundFrameLayout layout;

    CheckResultSubscriber(CheckViewForegroundFrameLayout layout) {
        this.layout = layout;
    }

    /**
     * Runs after onNext; in state 2 the checking flag stays set through the swipe delay, so layout
     * passes during the wait start no new check.
     */
    @Override
    public void onComplete() {
        if (CheckViewForegroundFrameLayout.checkState == 2) {
            this.layout.rescheduleSwipe();
        } else {
            CheckViewForegroundFrameLayout.checking = false;
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error("", e.getMessage());
    }

    @Override
    public void onNext(CheckResult checkResult) {
        if (null != checkResult) {
            TraceCheckDataManager.getInstance().updateFromCheckResult(checkResult);
        }

        // State 1 is a one-shot check, so clearing both values stops further checks.
        if (CheckViewForegroundFrameLayout.checkState == 1) {
            CheckViewForegroundFrameLayout.checking = false;
            CheckViewForegroundFrameLayout.checkState = 0;
        }
    }
}
