/*
 * Subclassing TypeToken fixes List<ChatUserInRoomBean> as the captured type argument, which
 * getType returns for Gson; the constructor keeps the callback that creates it.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.main.chat.model.ChatUserInRoomBean;

import java.util.List;

class ChatUserInRoomListToken extends TypeToken<List<ChatUserInRoomBean>> {
  final ChatUserInRoomListCallBack callBack;
  
  ChatUserInRoomListToken(ChatUserInRoomListCallBack callBack) {
    this.callBack = callBack;
  }
}
