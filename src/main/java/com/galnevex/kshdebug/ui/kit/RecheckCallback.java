/*
 * Receives the result of XMTraceApi.requestCheckOps without touching views itself. It posts a
 * ValidateResultRunnable to the adapter's main-looper handler, passing the page, check box and
 * result view captured when the check was requested.
 */
package com.galnevex.kshdebug.ui.kit;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.galnevex.kshdebug.ui.base.FloatPage;

class RecheckCallback implements XMTraceApi.CheckOpsCallback {
    final KitAdapter kitAdapter;
    final FloatPage page;
    final CheckBox checkBox;
    final TextView resultView;

    RecheckCallback(KitAdapter kitAdapter, FloatPage page, CheckBox checkBox, TextView resultView) {
        this.kitAdapter = kitAdapter;
        this.page = page;
        this.checkBox = checkBox;
        this.resultView = resultView;
    }

    @Override
    public void callback(boolean isOK, String message) {
        kitAdapter.handler.post(new ValidateResultRunnable(this, isOK, message));
    }
}
