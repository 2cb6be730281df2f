/*
 * Implements the chat-room message service on top of BaseChatService. Text, emoji, picture, DIY,
 * notify and raw protobuf sends are built into request messages, given a unique id, and passed to
 * sendIMMessage or sendIMNotify with a result callback for that kind of send. Incoming protobuf
 * messages are converted through MessageAdapterRegistry, messages from the joined user's own id
 * are dropped, and the rest are routed to listeners by runtime type. The config stored by
 * joinChatRoom is the state that filtering depends on. handleSendResponse is the shared path where
 * chat and picture callbacks turn a ChatMsgRsp into success or error.
 */
package com.ximalaya.ting.android.liveim.chatroom;

import RM.Base.MsgType;
import RM.Base.ResultCode;
import RM.DrameRo.ChatMsgReq;
import RM.DrameRo.ChatMsgRsp;
import RM.DrameRo.HistoryMsgReq;

import android.content.Context;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.liveim.base.BaseChatService;
import com.ximalaya.ting.android.liveim.base.IUploadService;
import com.ximalaya.ting.android.liveim.base.callback.IJoinChatRoomCallback;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;
import com.ximalaya.ting.android.liveim.base.model.JoinChatRoomConfig;
import com.ximalaya.ting.android.liveim.base.uploader.IMediaUploader;
import com.ximalaya.ting.android.liveim.chatroom.a.MessageAdapterRegistry;
import com.ximalaya.ting.android.liveim.chatroom.constant.ChatRoomConstants;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.CacheMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsg;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsgQueryParams;
import com.ximalaya.ting.android.liveim.chatroom.message.SendDiyMessage;
import com.ximalaya.ting.android.liveim.chatroom.message.SendPicMessage;
import com.ximalaya.ting.android.liveim.entity.IUserMessage;
import com.ximalaya.ting.android.liveim.entity.ImMessage;

import java.util.HashMap;
import java.util.Map;

public final class ChatMessageService extends BaseChatService<IChatRoomMessageListener> implements IUploadService, IChatMessageService {

    /**
     * Set after each joinChatRoom call; while it is null, parsePbMessage filters out nothing.
     */
    private JoinChatRoomConfig chatRoomConfig;

    private ChatMessageService(Context context) {
        super(context);
    }

    @Override
    public void addAdapterEx(Map<String, BaseImMessageAdapter.AdapterEx> map) {//动态增加消息解析类
        // Merges the extra adapters into the base class map first, so the next call pushes the
        // combined set to the connection.
        MessageAdapterRegistry.putAllAdapters(mPbParseAdapterMap, map);
        addMsgParseAdapterToConnection();
    }

    @Override
    protected void dispatchMessage(ImMessage message) {
        // Each listener gets at most one callback per message, chosen by runtime type; an
        // ImMessage of none of the three types reaches no listener.
        for (IChatRoomMessageListener listener : mCommonMessageListeners) {
            if (message instanceof ChatMessage) {
                listener.onChatMessageReceived((ChatMessage) message);
            } else if (message instanceof CustomMessage) {
                listener.onCustomMessageReceived((CustomMessage) message);
            } else if (message instanceof CacheMessage) {
                listener.onCacheMessageReceived((CacheMessage) message);
            }
        }
    }

    @Override
    protected void dispatchOriginalMessage(Message message, String commandId) {
        for (IChatRoomMessageListener listener : mCommonMessageListeners) {
            // Every listener receives the raw protobuf message with its command id, with no
            // routing by type.
            listener.onGetPushChatMsg(message, commandId);
        }
    }

    @Override
    public void initPbAdapters(Map<String, BaseImMessageAdapter.AdapterEx> messageAdapterMap) {
        // Registers only with MessageAdapterRegistry; unlike addAdapterEx, it neither touches
        // mPbParseAdapterMap nor calls addMsgParseAdapterToConnection.
        MessageAdapterRegistry.registerAdapters(messageAdapterMap);
    }

    @Override
    public void joinChatRoom(JoinChatRoomConfig config, IJoinChatRoomCallback joinChatRoomCallback) {
        // The config is stored after the base join returns, so a message parsed during that call
        // is compared against the previous config, or is not filtered at all on the first join.
        super.joinChatRoom(config, joinChatRoomCallback);
        chatRoomConfig = config;
    }

    @Override
    protected ImMessage parsePbMessage(Message message) {
        // Example: with chatRoomConfig.userId 42, an IUserMessage whose getSenderUid() is 42
        // becomes null, while one from 43 is returned unchanged; messages that do not implement
        // IUserMessage are never filtered.
        ImMessage imMessage = MessageAdapterRegistry.convertToImMessage(message);
        if (imMessage instanceof IUserMessage) {
            if (chatRoomConfig != null) {
                if (chatRoomConfig.userId == ((IUserMessage) imMessage).getSenderUid()) {
                    //不分发自己信息
                    imMessage = null;
                }
            }
        }
        return imMessage;
    }

    @Override
    public void queryHistoryMsg(HistoryMsgQueryParams params, ISendResultCallback<HistoryMsg> callback) {
        // A null params returns without invoking the callback.
        if (params == null) {
            return;
        }
        // A positive caller id is kept, while zero or a negative value gets a fresh id; the same
        // id goes into the request body and to sendIMMessage.
        long uniqueId = params.uniqueId > 0 ? params.uniqueId : ImBaseUtils.getMsgUniqueId();
        HistoryMsgReq req = new HistoryMsgReq.Builder()
                .startTime(params.startTime)
                .endTime(params.endTime)
                .count(params.count)
                .groupType(params.groupType)
                .msgId(params.msgId)
                .uniqueId(uniqueId)
                .isAll(params.isAll)
                .build();
        sendIMMessage(uniqueId, req, new HistoryMsgCallback(this, callback));
    }

    @Override
    public void sendChatTextMessage(String content, ISendCallback callback) {
        ChatMessage message = new ChatMessage();
        message.mMsgContent = content;
        sendChatTextMessage(message, callback);
    }

    @Override
    public void sendDiyMessage(SendDiyMessage message, ISendCallback callback) {
        // Overwrites mMsgType on the caller's object with the DIY type before building the
        // request.
        long uniqueId = message.mUniqueId > 0 ? message.mUniqueId : ImBaseUtils.getMsgUniqueId();
        message.mMsgType = MsgType.Message_TYPE_DIY.getValue();
        // DiyMsgSendCallback does not call handleSendResponse, so a DIY send leaves mSendMessageCd
        // and mLastSendWordMessageTimeInMillis unchanged.
        sendIMMessage(uniqueId, new ChatMsgReq.Builder()
                .type(message.mMsgType)
                .uniqueId(uniqueId)
                .content(message.mMsgContent)
                .extend(message.mExtend)
                .groupType(message.mGroupType)
                .build(), new DiyMsgSendCallback(this, callback));
    }

    @Override
    public void sendEmojiMessage(String content, ISendCallback callback) {
        ChatMessage message = new ChatMessage();
        message.mMsgContent = content;
        sendEmojiMessage(message, callback);
    }

    @Override
    public <T extends Message> void sendMessage(Message message, ISendResultCallback<T> callback) {
        sendMessage(ImBaseUtils.getMsgUniqueId(), message, callback);
    }

    @Override
    public void sendNotify(Message imNotify, ISendResultCallback<Boolean> callback) {
        // A null notify is dropped without invoking the callback; NotifyResultCallback turns a
        // null Boolean result into false.
        if (imNotify == null) {
            return;
        }
        sendIMNotify(ImBaseUtils.getMsgUniqueId(), imNotify, new NotifyResultCallback(this, callback));
    }

    @Override
    public void sendPicMessage(SendPicMessage picMessage, ISendCallback callback) {
        try {
            // The encoded picture becomes the content entry, and type, extend and group type are
            // added as strings that sendPicMessageMap parses back; for example, a group type of 3
            // travels as "3".
            Map<String, String> contentMap = ChatMessageService.this.buildContentMap(picMessage.encode());
            contentMap.put("message_type", "" + MsgType.Message_TYPE_PIC.getValue());
            contentMap.put("extends", picMessage.mExtend);
            contentMap.put("group_type", picMessage.mGroupType + "");
            sendPicMessageMap(contentMap, callback);
        } catch (Exception e) {
            // Any exception thrown while encoding or building is reported as code -1 with the
            // exception's message.
            if (callback != null) {
                callback.onSendError(-1, e.getMessage());
            }
        }
    }

    @Override
    public <T extends Message> void sendMessage(long uniqueId, Message message, ISendResultCallback<T> callback) {
        if (message == null) {
            return;
        }
        // A null message returns silently, and the callback is never invoked.
        sendIMMessage(uniqueId, message, new SendResultMessageCallback(this, callback));
    }

    @Override
    public void setUploader(IMediaUploader uploader) {

    }

    /**
     * 发送聊天消息内部方法
     */
    private void sendChatMessage(ChatMessage message, ISendCallback callback) {
        // Shared by text and emoji sends, which set mMsgType before calling; a null message is
        // ignored.
        if (message == null) {
            return;
        }
        long uniqueId = message.mUniqueId > 0 ? message.mUniqueId : ImBaseUtils.getMsgUniqueId();
        sendIMMessage(uniqueId, new ChatMsgReq.Builder()
                .type(message.mMsgType)
                .content(message.mMsgContent)
                .extend(message.mExtend)
                .uniqueId(uniqueId)
                .groupType(message.mGroupType)
                .build(), new ChatMsgSendCallback(this, callback));
    }

    /**
     * 发送文本消息
     */
    @Override
    public void sendChatTextMessage(ChatMessage message, ISendCallback callback) {
        message.mMsgType = MsgType.Message_TYPE_TXT.getValue();
        sendChatMessage(message, callback);
    }

    /**
     * 发送表情消息
     */
    @Override
    public void sendEmojiMessage(ChatMessage message, ISendCallback callback) {
        message.mMsgType = MsgType.Message_TYPE_EMOJI.getValue();
        sendChatMessage(message, callback);
    }

    /**
     * 发送图片消息内部方法
     */
    private void sendPicMessageMap(final Map<String, String> map, final ISendCallback callback) {
        if (map == null) {
            return;
        }
        // A fresh id is always generated here; picMessage's own unique id is not read on this
        // path.
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        String content = map.get("content");
        String extend = map.get("extends");
        // A missing or non-numeric type falls back to ChatRoomConstants.DEFAULT_MESSAGE_TYPE, and
        // a missing or non-numeric group type falls back to 0.
        int type = parseIntOrDefault(map.get("message_type"), ChatRoomConstants.DEFAULT_MESSAGE_TYPE);
        int groupType = parseIntOrDefault(map.get("group_type"), 0);
        sendIMMessage(uniqueId, new ChatMsgReq.Builder().type(type).content(content).extend(extend).uniqueId(uniqueId).groupType(groupType).build(),
                new PicMsgSendCallback(this, callback));
    }

    /**
     * 把内容放入参数表
     */
    private Map<String, String> buildContentMap(String content) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content", content);
        return hashMap;
    }

    /**
     * Integer 解析，失败时返回默认值
     */
    private int parseIntOrDefault(String integerString, int defaultValue) {

        // Example: "12" gives 12, while null or "abc" makes Integer.parseInt throw, prints the
        // stack trace and returns defaultValue.
        int value = defaultValue;
        try {
            value = Integer.parseInt(integerString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Package-private so ChatMsgSendCallback and PicMsgSendCallback can route responses here.
     */
    void handleSendResponse(final ChatMsgRsp rsp, final ISendCallback callback) {
        if (rsp == null) {
            if (callback != null) {
                // A null response is reported as error 100 with the text "invalid response".
                callback.onSendError(100, "invalid response");
            }
        } else {
            int resultCode = ChatMessage.unBoxValueSafely(rsp.resultCode);
            if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
                if (callback != null) {
                    callback.onSendSuccess();
                }
                // The callback is notified first; then the response's cd (or -1 when it has none)
                // and the current time are stored, and this happens only on an OK code.
                mSendMessageCd = rsp.cd != null ? rsp.cd : -1;
                mLastSendWordMessageTimeInMillis = System.currentTimeMillis();
            } else {
                if (callback != null) {
                    // A non-OK code is passed on with the response's reason text.
                    callback.onSendError(resultCode, rsp.reason);
                }
            }
        }
    }
}
