/*
 * Handles the hall's entry-notice request. On success the returned text goes to sendText, and the
 * loaded room detail's notice, if it is non-empty, is added as a chat message. On error a play
 * error is reported.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class HallNoticeCallback implements IDataCallBack<String> {
    final EntHallRoomPresenter presenter;

    HallNoticeCallback(EntHallRoomPresenter entHallRoomPresenter) {
        this.presenter = entHallRoomPresenter;
    }

    @Override
    public void onSuccess(@Nullable String str) {
        this.presenter.sendText(str);
        // The notice is added whatever string came back, even a null one.
        if (!(this.presenter.roomDetail == null || TextUtils.isEmpty(this.presenter.roomDetail.notice))) {
            this.presenter.addChatMessage("", this.presenter.roomDetail.notice);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.reportPlayError(true, "娱乐厅进场通知接口调用异常：" + code + ", " + message);
    }
}
