/*
 * Thin wrapper over the IM client's chat message service for a live chat room. The constructor
 * obtains the service and sets the default login addresses. Each send method wraps the caller's
 * callback in a small adapter class that forwards success or error. Listener registration is
 * passed through to the service, while the most recent join-status listener and message listener
 * are kept by weak reference so release can unregister them before releasing the service.
 */
package com.ximalaya.ting.android.live.lib.chatroom;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveXdcsUtil;
import com.ximalaya.ting.android.liveim.base.callback.IJoinChatRoomCallback;
import com.ximalaya.ting.android.liveim.base.model.JoinChatRoomConfig;
import com.ximalaya.ting.android.liveim.chatroom.IChatMessageService;
import com.ximalaya.ting.android.liveim.chatroom.IChatRoomMessageListener;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsg;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsgQueryParams;
import com.ximalaya.ting.android.liveim.chatroom.message.SendDiyMessage;
import com.ximalaya.ting.android.liveim.chatroom.message.SendPicMessage;
import com.ximalaya.ting.android.liveim.client.IXmChatClient;
import com.ximalaya.ting.android.liveim.lib.callback.IJoinRoomStatusChangeListener;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

/**
 * im连接管理类
 */
public class ChatRoomConnectionManager {

    public static final String TAG = "ChatRoomConnectionManager";

    /**
     * 线上地址
     */
    public static final String LOGIN_URL = "http://live.example/rm-login/v3/login";

    /**
     * 测试环境地址
     */
    public static final String TEST_LOGIN_URL = "http://live.test.example/rm-login/v3/login";

    /**
     * Obtained once in the constructor; every public method goes through it.
     */
    private IChatMessageService chatService;

    /**
     * Weak, so the manager does not keep a listener alive; only the most recently registered
     * listener is remembered.
     */
    private WeakReference<IJoinRoomStatusChangeListener> joinStatusListener;

    private WeakReference<IChatRoomMessageListener> messageListener;

    public ChatRoomConnectionManager(@NonNull IXmChatClient xmChatClient) {
        chatService = xmChatClient.getService(IChatMessageService.class);
        // These are defaults, which setLoginUrls can replace later.
        chatService.urlForLogin(LOGIN_URL, TEST_LOGIN_URL);
    }

    /**
     * Overrides the login addresses the constructor set.
     */
    public void setLoginUrls(String url, String testUrl) {
        chatService.urlForLogin(url, testUrl);
    }

    /**
     * As with the text, picture and DIY sends, the callback may be null; the wrapper forwards only
     * when it is set.
     */
    public void sendEmojiMessage(String emojiId, ISendMessageCallback callback) {
        chatService.sendEmojiMessage(emojiId, new EmojiSendCallback(this, callback));
    }

    /**
     * 释放聊天室
     */
    public void release() {
        // A listener that has already been garbage-collected is skipped, because its reference
        // then returns null.
        if (joinStatusListener != null && joinStatusListener.get() != null) {
            unregisterJoinStatusListener(joinStatusListener.get());
        }
        if (messageListener != null && messageListener.get() != null) {
            unregisterMessageListener(messageListener.get());
        }
        // A failing service release is reported instead of propagating to the caller.
        try {
            if (chatService != null) {
                chatService.release();
            }
        } catch (Exception e) {
            LiveXdcsUtil.reportError("TAG", "release error " + e);
        }
    }

    public void setTestEnvironment(boolean isTestEnvironment) {
        chatService.isTestEnvironment(isTestEnvironment);
    }

    /**
     * send notify msg
     */
    public void sendNotify(Message msg, final ISendResultCallback<Boolean> callback) {
        LiveLogger.debug(TAG, " sendNotify " + msg);
        chatService.sendNotify(msg, new NotifySendAdapter(this, callback));
    }

    /**
     * 发送文字
     *
     * @param msg      内容
     * @param callback 回调
     */
    public void sendChatTextMessage(String msg, final ISendMessageCallback callback) {
        chatService.sendChatTextMessage(msg, new ChatTextSendCallback(this, callback));
    }

    /**
     * 发言间隔
     * 如果间隔过短不能发言的话，弹提示
     *
     * @return true: 不能发言；false: 能发言
     */
    public boolean isSendCoolingDown() {
        // With no service there is nothing to wait for, so sending is allowed.
        if (chatService == null) {
            return false;
        }

        // Cool-down length in seconds as the service reports it; zero or a negative value means no
        // waiting is needed.
        int ims1CostInSecond = chatService.getSendMessageCdInSecond();
        LiveHelper.Logger2.log("cd-debug: s1 cd: " + ims1CostInSecond);
        if (ims1CostInSecond > 0) {
            long sendWordTimeMillis = chatService.getLastSendWordMessageTimeInMillis();
            long passMillis = System.currentTimeMillis() - sendWordTimeMillis;
            // Example: with a cool-down of 5 and a last send 2,300 ms ago, integer division gives
            // passSeconds 2, so the toast says 3 seconds remain and true is returned. At 5,000 ms
            // or more, sending is allowed.
            long passSeconds = passMillis / 1000;
            LiveHelper.Logger2.log("cd-debug: s2 passTime: " + passSeconds + ", lastSendWordMessageTimeInMillis: " + sendWordTimeMillis);
            if (passSeconds < ims1CostInSecond) {
                CustomToast.showFailToast(String.format(Locale.CHINA, "%d秒后才可以继续发言",
                        (int) (ims1CostInSecond - passSeconds)));
                return true;
            }
        }
        return false;
    }

    /**
     * 解注册加入聊天状态监听
     */
    public void unregisterJoinStatusListener(IJoinRoomStatusChangeListener joinStatusListener) {
        if (joinStatusListener != null) {
            chatService.unregisterJoinChatStatusListener(joinStatusListener);
            // Clears the remembered reference only when it is the same instance, so unregistering
            // some other listener leaves the tracked one in place for release.
            if (this.joinStatusListener != null && this.joinStatusListener.get() == joinStatusListener) {
                this.joinStatusListener = null;
            }
        }
    }

    /**
     * 解注册消息回调
     */
    public void unregisterMessageListener(IChatRoomMessageListener messageListener) {
        if (messageListener != null) {
            chatService.unregisterChatMessageListener(messageListener);
            // Uses the same identity check as for the join-status listener.
            if (this.messageListener != null && this.messageListener.get() == messageListener) {
                this.messageListener = null;
            }
        }
    }

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        return chatService.isConnected();
    }

    /**
     * 发送图片
     *
     * @param msg      发送的图片信息
     * @param callback 回调
     */
    public void sendPicMessage(SendPicMessage msg, final ISendMessageCallback callback) {
        chatService.sendPicMessage(msg, new PicSendCallback(this, callback));
    }

    /**
     * diy message
     */
    public void sendDiyMessage(final SendDiyMessage msg, final ISendMessageCallback callback) {
        LiveLogger.debug(TAG, " sendDiyMessage  " + msg);
        chatService.sendDiyMessage(msg, new DiyMessageSendCallback(this, msg, callback));
    }

    /**
     * 发送proto3消息
     *
     * @param msg 发送proto3消息体
     */
    public <T extends Message> void sendMessage(Message msg, final ISendResultCallback<T> callback) {
        LiveLogger.debug(TAG, " sendMessage " + msg);
        chatService.sendMessage(msg, new MessageSendCallback(this, callback, msg));
    }

    /**
     * Passes sendId through to the service's sendMessage overload; results go through
     * ChatMessageSendAdapter rather than MessageSendCallback.
     */
    public <T extends Message> void sendMessageToRoom(long sendId, Message msg, final ISendResultCallback<T> callback) {
        LiveLogger.debug(TAG, " sendMessage " + msg);
        chatService.sendMessage(sendId, msg, new ChatMessageSendAdapter(this, callback));
    }

    /**
     * 注册加入聊天状态监听
     */
    public void registerJoinStatusListener(IJoinRoomStatusChangeListener joinStatusListener) {
        if (joinStatusListener != null) {
            chatService.registerJoinStatusListener(joinStatusListener);
            // Replaces the remembered reference; an earlier listener stays registered with the
            // service, but release will no longer unregister it.
            this.joinStatusListener = new WeakReference<>(joinStatusListener);
        }
    }

    /**
     * 注册消息回调
     */
    public void registerMessageListener(IChatRoomMessageListener messageListener) {
        if (messageListener != null) {
            chatService.registerChatMessageListener(messageListener);
            // As with join-status listeners, only this latest listener is remembered for release.
            this.messageListener = new WeakReference<>(messageListener);
        }
    }

    /**
     * 进入聊天室
     *
     * @param config   配置
     * @param callback 回调
     */
    public void joinChatRoom(JoinChatRoomConfig config, IJoinChatRoomCallback callback) {
        // When the service is already connected the join is skipped, and the callback is never
        // called.
        if (!chatService.isConnected()) {
            chatService.joinChatRoom(config, callback);
        }
    }

    /**
     * 离开聊天室
     *
     * @param roomId 需要离开的聊天室id
     */
    public void leaveChatRoom(long roomId) {
        LiveLogger.debug(TAG, " leaveChatRoom  roomId = " + roomId);
        chatService.leaveChatRoom(roomId);
    }

    /**
     * 查询聊天信息
     * 异步调用
     */
    public void queryHistoryMessage(long start,
                                    long end, long messageId, int groupType, int queryCount, boolean isHighLevel, final ISendResultCallback<HistoryMsg> callback) {
        LiveLogger.debug(TAG, " queryHistroyMessage: " + messageId);
        HistoryMsgQueryParams params = new HistoryMsgQueryParams();
        params.startTime = start;
        params.endTime = end;
        params.msgId = messageId;
        params.groupType = groupType;
        params.count = queryCount;
        // Tags each query with the current time in milliseconds as its unique id.
        params.uniqueId = System.currentTimeMillis();
        // isHighLevel is sent as the query's isAll flag.
        params.isAll = isHighLevel;
        chatService.queryHistoryMsg(params, new HistoryQueryAdapter(this, callback));
    }

    /**
     * 添加额外的消息适配器
     *
     * @param adapterEx 消息适配器表
     */
    public void addAdapterEx(Map<String, BaseImMessageAdapter.AdapterEx> adapterEx) {
        if (chatService != null) {
            chatService.addAdapterEx(adapterEx);
        }
    }

    /**
     * Callback that carries a result value on success; notify sends, proto message sends and
     * history queries use it.
     */
    public interface ISendResultCallback<T> {
        /**
         * 信息发送成功
         */
        void onSuccess(T t);

        /**
         * 信息发送失败
         *
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        void onError(int errorCode, String errorMessage);
    }

    /**
     * Callback for text, emoji, picture and DIY sends, which report success without a value.
     */
    public interface ISendMessageCallback {
        /**
         * 信息发送成功
         */
        void onSuccess();

        /**
         * 信息发送失败
         *
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        void onError(int errorCode, String errorMessage);
    }

}
