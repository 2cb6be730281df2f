/*
 * Hands the whole response body to ChatUserCardInfoList.parse without checking ret here, so any
 * status handling lies in that parser.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfoList;

final class ChatUserCardInfoListCallBack implements CommonRequestM.IRequestCallBack<ChatUserCardInfoList> {
  ChatUserCardInfoListCallBack() {
  }
  
  @Override
  public ChatUserCardInfoList success(String paramString) throws Exception {
    return ChatUserCardInfoList.parse(paramString);
  }
}
