/*
 * Dialog callback for the update button: it clears the fragment's minimized virtual room, closes
 * the dialog, records an "update" click trace event and then logs out.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

class UpdateDialogCallback implements DialogBuilder.DialogCallback {
    final NewSettingFragment fragment;
    final DialogBuilder dialog;
    UpdateDialogCallback(NewSettingFragment fragment, DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void onExecute() {
        // The room is cleared before the dialog closes, and the trace event is uploaded before
        // logout is called.
        fragment.clearMinimizedVirtualRoom();
        dialog.dismiss();
        XMTraceApi.EventBuilder event = new XMTraceApi.EventBuilder(6013, "dialogClick");
        event.put("currPage", "settingPage");
        event.put("item", "update");
        event.upload();

        fragment.logout();
    }
}
