/*
 * Receives the JSON built by requestUserCardsByUids and posts it through ChatRequest. The reply
 * goes to UserCardListCallback, which reads this object's manager and callback.
 */
package com.ximalaya.ting.android.main.chat.db;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.main.chat.request.ChatRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UserCardJsonResult implements JsonUtil.IResult {
    final ChatUserCardManager manager;
    final IDataCallBack callback;

    UserCardJsonResult(ChatUserCardManager manager, IDataCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void execute(String param) {
        // An empty JSON string sends nothing, and the caller's callback is never invoked.
        if (!TextUtils.isEmpty(param)) {
            ChatRequest.postUserCardInfoList(param, new UserCardListCallback(this));
        }
    }
}
