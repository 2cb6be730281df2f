package com.ximalaya.ting.android.host.manager.update;

import android.os.Message;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.user.CheckVersionResult;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The server's answer to the update check, handed to UpdateManagerHandler: a new version to offer
 * (what 0; arg1 0 when the check came from the start), or, for a check the user asked for,
 * "already the latest" (what 163).
 */
class CheckVersionCallback implements IDataCallBack<CheckVersionResult> {
    final UpdateManagerHandler handler;
    final boolean isSilent;
    final boolean fromMainActivityOnCreate;

    CheckVersionCallback(UpdateManagerHandler handler, boolean isSilent, boolean fromMainActivityOnCreate) {
        this.handler = handler;
        this.isSilent = isSilent;
        this.fromMainActivityOnCreate = fromMainActivityOnCreate;
    }

    @Override
    public void onSuccess(CheckVersionResult result) {
        Message message = handler.obtainMessage();
        if (result != null && result.getVersion() != null) {
            message.what = 0;
            message.obj = result;
            message.arg1 = fromMainActivityOnCreate ? 0 : 1;
        } else if (!isSilent) {
            message.what = 163;
        } else {
            return;
        }
        handler.sendMessage(message);
    }

    @Override
    public void onError(int code, String message) {
        if (!isSilent) {
            CustomToast.showFailToast(message);
        }
    }
}
