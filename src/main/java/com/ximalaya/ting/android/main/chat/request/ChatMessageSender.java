/*
 * Sends a chat message over the IM service. sendMessage stores the caller's callback, wraps the
 * text in a small JSON object, builds a DIY-type IMMessage from it and hands it to IXChatService
 * with a MessageSendCallback that forwards the outcome. The sender id comes from the logged-in
 * user when the instance is created. Exceptions while writing or closing the JSON are printed and
 * passed to LogAspect through AspectJ static parts prepared once in the static initializer.
 */
package com.ximalaya.ting.android.main.chat.request;

import android.util.JsonWriter;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.im.client.XmIMClient;
import com.ximalaya.ting.android.im.xchat.IXChatService;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.util.MessageBuilder;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.StringWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatMessageSender implements IIMessageSender {
  private static JoinPoint.StaticPart closeAfterWritePoint = null;
  
  private static JoinPoint.StaticPart fallbackClosePoint = null;
  
  private static JoinPoint.StaticPart throwableClosePoint = null;
  
  private static JoinPoint.StaticPart writeFailPoint = null;
  
  /**
   * MessageSendCallback reads this field when a result arrives. A result therefore goes to
   * whichever callback is set at that moment, not necessarily the one passed with that message.
   */
  ISendMessageCallback callback;
  
  private IXChatService chatService = XmIMClient.getInstance().getService(IXChatService.class);
  
  /**
   * Captured once at construction, so an existing instance does not see a later change of
   * logged-in user.
   */
  private long senderId = UserInfoMannage.getUid();
  
  static {
    initJoinPoints();
  }
  
  /**
   * Picks the builder by type: 3 gives a voice message, 7 a DIY message that also carries the
   * type, and any other value a text message. The first argument is the id that IIMessageSender
   * calls receiverId.
   */
  private IMMessage createMessage(long paramLong, String paramString, int paramInt) {
    IMMessage iMMessage = null;
    if (paramInt == 3) {
      iMMessage = MessageBuilder.createVoiceMessage(paramLong, 1, paramString);
    } else if (paramInt == 7) {
      iMMessage = MessageBuilder.createDIYMessage(paramLong, 1, paramInt, paramString);
    } else {
      iMMessage = MessageBuilder.createTextMessage(paramLong, 1, paramString);
    } 
    iMMessage.setSenderId(this.senderId);
    return iMMessage;
  }
  
  /**
   * Zero receiver or sender ids are only reported; the message is still marked read and sent.
   */
  private void dispatchMessage(IMMessage paramIMMessage) {
    if (paramIMMessage.getReceiverId() == 0L)
      NetworkErrorReporter.reportNetworkError("module_send_message", 0, "receiverId\u4e3a0\uff0c\u53d1\u9001\u5931\u8d25", "_send message Fail"); 
    if (paramIMMessage.getSenderId() == 0L)
      NetworkErrorReporter.reportNetworkError("module_send_message", 0, "senderId\u4e3a0\uff0c\u53d1\u9001\u5931\u8d25", "_send message Fail"); 
    paramIMMessage.setRead(true);
    this.chatService.sendMessage(paramIMMessage, new MessageSendCallback(this));
  }
  
  /**
   * Runs from the static block before any instance exists, so every static part is set before
   * sendJsonContent can use it.
   */
  private static void initJoinPoints() {
    Factory factory = new Factory("GreenMessageSender.java", ChatMessageSender.class);
    closeAfterWritePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 66);
    writeFailPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 61);
    fallbackClosePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 66);
    throwableClosePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 66);
  }
  
  /**
   * Builds the message body: for the content hi the writer produces {"type":1,"content":"hi"}, and
   * JsonWriter escapes quotes and control characters in the content.
   */
  private void sendJsonContent(long paramLong, String paramString) {
    StringWriter stringWriter = new StringWriter();
    JsonWriter jsonWriter = new JsonWriter(stringWriter);
    // a failing close is reported through the join point of the path that led to it
    JoinPoint.StaticPart closePoint = throwableClosePoint;
    try {
      try {
        jsonWriter.beginObject();
        jsonWriter.name("type").value(1L);
        jsonWriter.name("content").value(paramString);
        jsonWriter.endObject();
        jsonWriter.flush();
        // Reached only when every write succeeded, so a close failure after a good write is tagged
        // with this part.
        closePoint = closeAfterWritePoint;
      } catch (Exception exception) {
        JoinPoint joinPoint = Factory.makeJP(writeFailPoint, this, exception);
        try {
          exception.printStackTrace();
        } finally {
          LogAspect.getInstance().afterPrintStackTrace(joinPoint);
        } 
        closePoint = fallbackClosePoint;
      } 
    } finally {
      try {
        // Close runs on every path; an Error escaping the writes leaves closePoint at
        // throwableClosePoint.
        jsonWriter.close();
      } catch (Exception exception) {
        JoinPoint joinPoint = Factory.makeJP(closePoint, this, exception);
        try {
          exception.printStackTrace();
        } finally {
          LogAspect.getInstance().afterPrintStackTrace(joinPoint);
        } 
      } 
    } 
    // Always type 7, so createMessage takes the DIY branch.
    IMMessage iMMessage = createMessage(paramLong, stringWriter.toString(), 7);
    (new ImTalkModel(iMMessage)).mSendStatus = 0;
    dispatchMessage(iMMessage);
  }
  
  @Override
  public void sendMessage(long paramLong, String paramString, ISendMessageCallback paramISendMessageCallback) {
    setCallback(paramISendMessageCallback);
    sendJsonContent(paramLong, paramString);
  }
  
  public void setCallback(ISendMessageCallback paramISendMessageCallback) {
    this.callback = paramISendMessageCallback;
  }
}
