/*
 * Parses the login HTTP body by passing its data field, as text, to ChatRoomLoginInfo. If the body
 * itself is not JSON, the error is printed and null is returned.
 */
package com.ximalaya.ting.android.liveim.lib.request;

import com.ximalaya.ting.android.im.base.http.HttpRequestIM;
import com.ximalaya.ting.android.liveim.lib.model.ChatRoomLoginInfo;

import org.json.JSONObject;

final class LoginResponseParser implements HttpRequestIM.IRequestCallBack<ChatRoomLoginInfo> {

    @Override
    public ChatRoomLoginInfo success(String s) throws Exception {
        ChatRoomLoginInfo loginInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            loginInfo = new ChatRoomLoginInfo(jsonObject.optString("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginInfo;
    }
}
