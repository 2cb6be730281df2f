/*
 * Dialog callback that closes the given dialog and records a settings-page "cancel" click as a
 * trace event.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

class CancelDialogCallback implements DialogBuilder.DialogCallback {
    final NewSettingFragment fragment;
    final DialogBuilder dialog;
    CancelDialogCallback(NewSettingFragment fragment, DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        dialog.dismiss();
        // UpdateDialogCallback uploads the same event id and name, so only the item value tells
        // the two buttons apart.
        XMTraceApi.EventBuilder event = new XMTraceApi.EventBuilder(6013, "dialogClick");
        event.put("currPage", "settingPage");
        event.put("item", "cancel");
        event.upload();
    }
}
