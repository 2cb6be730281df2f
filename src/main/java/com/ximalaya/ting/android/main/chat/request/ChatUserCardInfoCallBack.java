/*
 * Parses a user card response. When ret is 0, the data field is read as text and mapped to
 * ChatUserCardInfo through the shared CommonRequestM Gson instance; otherwise null is returned.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;

import org.json.JSONObject;

final class ChatUserCardInfoCallBack implements CommonRequestM.IRequestCallBack<ChatUserCardInfo> {
  ChatUserCardInfoCallBack() {
  }
  
  @Override
  public ChatUserCardInfo success(String paramString) throws Exception {
    JSONObject jSONObject = new JSONObject(paramString);
    if (jSONObject.has("ret") && jSONObject.optInt("ret") == 0) {
      // optString gives an empty string when data is missing, and Gson maps an empty string to
      // null.
      String data = jSONObject.optString("data");
      return CommonRequestM.SHAREGSON.fromJson(data, ChatUserCardInfo.class);
    }
    return null;
  }
}
