/*
 * Sends the chat room login GET request and parses the reply through LoginResponseParser.
 */
package com.ximalaya.ting.android.liveim.lib.request;

import com.ximalaya.ting.android.im.base.http.HttpRequestIM;
import com.ximalaya.ting.android.im.base.http.base.BaseCall;
import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.liveim.lib.model.ChatRoomLoginInfo;

import java.util.Map;

public class ChatRoomLoginRequest extends HttpRequestIM {

    /**
     * Adds a ts entry to the caller's map, so params must be non-null and mutable. The same
     * millisecond stamp also ends the URL path as /ts-<ms>. getEnvironmentUrl throws unless a URL
     * was registered first.
     */
    public static void requestLogin(Map<String, String> params, IDataCallBack<ChatRoomLoginInfo> callBack) {
        long timestamp = System.currentTimeMillis();
        params.put("ts", timestamp + "");
        ChatRoomLoginRequest.baseGetRequest(ChatRoomUrls.getEnvironmentUrl() + "/ts-" + timestamp, params, callBack, new LoginResponseParser(), BaseCall.DEFAULT_TIMEOUT, null);
    }
}
