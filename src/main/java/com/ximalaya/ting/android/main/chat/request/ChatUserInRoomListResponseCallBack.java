/*
 * Parses the user list requested by ChatRequest.getChatUsersInRoom. It follows the same ret and
 * data rules as ChatUserInRoomListCallBack but uses its own type token.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.chat.model.ChatUserInRoomBean;

import java.util.List;

import org.json.JSONObject;

final class ChatUserInRoomListResponseCallBack implements CommonRequestM.IRequestCallBack<List<ChatUserInRoomBean>> {
  ChatUserInRoomListResponseCallBack() {
  }
  
  @Override
  public List<ChatUserInRoomBean> success(String paramString) throws Exception {
    JSONObject jSONObject = new JSONObject(paramString);
    // Stays null unless ret is present and 0; for {"ret":0,"data":[]} the result is an empty list
    // rather than null.
    List<ChatUserInRoomBean> list = null;
    if (jSONObject.has("ret") && jSONObject.optInt("ret") == 0)
      list = (new Gson()).fromJson(jSONObject.optString("data"), (new ChatUserInRoomListTypeToken(this)).getType()); 
    return list;
  }
}
