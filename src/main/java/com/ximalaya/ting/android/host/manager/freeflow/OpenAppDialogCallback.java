package com.ximalaya.ting.android.host.manager.freeflow;

import android.content.Intent;
import android.net.Uri;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class OpenAppDialogCallback implements DialogBuilder.DialogCallback {
    final FreeFlowService service;

    OpenAppDialogCallback(FreeFlowService service) {
        this.service = service;
    }

    @Override
    public void onExecute() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri data = Uri.parse("iting://open?msg_type=35");
        intent.setData(data);
        // NEW_TASK is required because the start comes from the application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            service.appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
