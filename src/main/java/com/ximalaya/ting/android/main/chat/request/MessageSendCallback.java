/*
 * Passes IM send results back to the owning ChatMessageSender. Each result goes to the sender's
 * current callback if one is set, and errors are also reported to the network error log.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;

class MessageSendCallback implements ISendMessageCallback {
  final ChatMessageSender sender;
  
  MessageSendCallback(ChatMessageSender paramChatMessageSender) {
    this.sender = paramChatMessageSender;
  }
  
  @Override
  public void onError(int paramInt, String paramString) {
    if (this.sender.callback != null)
      this.sender.callback.onError(paramInt, paramString); 
    // Reporting happens whether or not a callback exists. Codes rejected by isValidStatusCode are
    // not reported, and neither is code 6.
    if (NetworkErrorReporter.isValidStatusCode(paramInt) && paramInt != 6)
      NetworkErrorReporter.reportNetworkError("IM_CONNECT", paramInt, paramString, "_SendMsg Fail"); 
  }
  
  @Override
  public void onSuccess(IMMessage paramIMMessage) {
    if (this.sender.callback != null)
      this.sender.callback.onSuccess(paramIMMessage); 
  }
}
