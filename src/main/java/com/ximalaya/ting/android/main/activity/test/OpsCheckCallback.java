/*
 * Receives the XMTraceApi ops check result and posts an OpsCheckRunnable through
 * ThreadUtil.postToMain, carrying this callback's activity and checkbox along with the flag and
 * ops name.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.widget.CheckBox;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

class OpsCheckCallback implements XMTraceApi.CheckOpsCallback {
    final TestActivity activity;
    final CheckBox checkBox;

    OpsCheckCallback(TestActivity act, CheckBox chk) {
        activity = act;
        checkBox = chk;
    }

    @Override
    public void callback(boolean enabled, String opsName) {
        ThreadUtil.postToMain(new OpsCheckRunnable(this, enabled, opsName));
    }
}
