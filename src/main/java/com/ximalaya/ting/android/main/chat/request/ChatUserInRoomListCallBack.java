/*
 * Parses the user list posted by ChatRequest.postChatUsersInRoom. A ret of 0 yields the data array
 * as a list of ChatUserInRoomBean; any other or missing ret yields null.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.chat.model.ChatUserInRoomBean;

import java.util.List;

import org.json.JSONObject;

final class ChatUserInRoomListCallBack implements CommonRequestM.IRequestCallBack<List<ChatUserInRoomBean>> {
  ChatUserInRoomListCallBack() {
  }
  
  @Override
  public List<ChatUserInRoomBean> success(String paramString) throws Exception {
    JSONObject jSONObject = new JSONObject(paramString);
    // The TypeToken subclass carries the generic list type, so Gson builds ChatUserInRoomBean
    // elements instead of untyped maps.
    return (jSONObject.has("ret") && jSONObject.optInt("ret") == 0) ? (new Gson()).fromJson(jSONObject.optString("data"), (new ChatUserInRoomListToken(this)).getType()) : null;
  }
}
