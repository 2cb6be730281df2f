/*
 * Reset callback for the current-result page. It stops a running crawler check, clears the
 * checking flag, then posts TimeoutFinishRunnable to the UI thread to update the page's status
 * text and buttons.
 */
package com.galnevex.kshdebug.tracecheck;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ScrollViewCrawler;
import com.ximalaya.ting.android.xmtrace.util.ContextHolder;

class CheckFinishListener implements TraceCheckDataManager.ResetListener {
    final CheckResultFloatPage owner;

    CheckFinishListener(CheckResultFloatPage owner) {
        this.owner = owner;
    }

    @Override
    public void onReset() {
        if (owner.checking) {
            ScrollViewCrawler.getInstance().finishCheck();
        }
        owner.checking = false;
        ContextHolder.runOnUiThread(new TimeoutFinishRunnable(this));
    }
}
