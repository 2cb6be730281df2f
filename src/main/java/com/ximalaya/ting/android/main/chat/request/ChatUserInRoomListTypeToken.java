/*
 * Subclassing TypeToken fixes List<ChatUserInRoomBean> as the captured type argument for Gson; the
 * constructor keeps the ChatUserInRoomListResponseCallBack that creates it.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.main.chat.model.ChatUserInRoomBean;

import java.util.List;

class ChatUserInRoomListTypeToken extends TypeToken<List<ChatUserInRoomBean>> {
  final ChatUserInRoomListResponseCallBack callBack;
  
  ChatUserInRoomListTypeToken(ChatUserInRoomListResponseCallBack callBack) {
    this.callBack = callBack;
  }
}
