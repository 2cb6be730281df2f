package com.ximalaya.ting.android.host.main.global.unread;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Hands the unread-count answer to the helper; a failed request changes nothing.
 */
class UnreadCountCallback implements IDataCallBack<String> {
    private final ConchUnreadCountHelper helper;

    UnreadCountCallback(ConchUnreadCountHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(String content) {
        helper.onCountsGot(content);
    }

    @Override
    public void onError(int code, String message) {
    }
}
