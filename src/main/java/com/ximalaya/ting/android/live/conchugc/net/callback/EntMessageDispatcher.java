/*
 * Routes ENT push messages from a chat-room connection to registered listeners. onStart creates an
 * inner listener and registers it with the connection manager, and onStop unregisters that same
 * instance. Each push whose name starts with the ENT prefix and whose type is one of twelve known
 * message classes is converted by EntMessageConverter. The converted object then goes to every
 * listener in a copy-on-write list. Listeners can be added or removed at any time, including while
 * a dispatch is running.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.DrameRo.BattleInfo;
import ENT.DrameRo.BattleResult;
import ENT.DrameRo.BattleTime;
import ENT.DrameRo.DirectGiftComboOver;
import ENT.DrameRo.DirectGiftMsg;
import ENT.DrameRo.HatUserMsg;
import ENT.DrameRo.InviteMsg;
import ENT.DrameRo.InviteResultMsg;
import ENT.DrameRo.OnlineUserRsp;
import ENT.DrameRo.UserStatusSynRsp;
import ENT.DrameRo.WaitUserRsp;
import ENT.DrameRo.WaitUserUpdate;

import android.text.TextUtils;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.net.INetMessageDispatcher;
import com.ximalaya.ting.android.liveim.chatroom.IChatRoomMessageListener;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.CacheMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EntMessageDispatcher implements INetMessageDispatcher {

    private static final String TAG = "INetEntMessageDispatcher";
    /**
     * Checked with startsWith against the push name, so any name that begins with these three
     * letters passes the filter.
     */
    private static final String ENT_PREFIX = "ENT";
    /**
     * A copy-on-write list means dispatchToListeners walks a snapshot. A listener added or removed
     * during a dispatch does not disturb that loop and only takes effect from the next message.
     */
    private List<INetDispatchMessageListener> listeners;
    private ChatRoomConnectionManager connectionManager;
    /**
     * Set in onStart, and the same reference is handed to unregisterMessageListener in onStop.
     */
    private EntMessageListener messageListener;
    public EntMessageDispatcher(ChatRoomConnectionManager connectionManager) {
        this.listeners = new CopyOnWriteArrayList<>();
        this.connectionManager = connectionManager;
    }

    @Override
    public void addListener(INetDispatchMessageListener listener) {
        // The contains check keeps a listener from being registered twice, so it gets each message
        // once; null is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onStart() {
        // A fresh inner listener is built on every start, so onStop unregisters whichever instance
        // the latest onStart registered.
        messageListener = new EntMessageListener();
        connectionManager.registerMessageListener(messageListener);
    }

    @Override
    public void onStop() {
        connectionManager.unregisterMessageListener(messageListener);
    }

    @Override
    public void removeListener(INetDispatchMessageListener listener) {
        if (listener == null) {
            return;
        }
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    /**
     * Only onGetPushChatMsg acts; the cache, chat and custom callbacks have empty bodies, so those
     * kinds of message never reach the listeners.
     */
    private class EntMessageListener implements IChatRoomMessageListener {

        @Override
        public void onGetPushChatMsg(Message message, String s) {
            if (message == null || TextUtils.isEmpty(s)) {
                return;
            }

            // Only names under the ENT prefix are handled, e.g. ENT.DrameRo.BattleTime; names such
            // as RM.DrameRo ones are skipped.
            if (!s.startsWith(ENT_PREFIX)) {
                return;
            }

            // Stays null when no branch matches, or when the chosen converter returns null; either
            // way nothing is dispatched.
            Object result = null;
            if (message instanceof WaitUserUpdate) {
                result = EntMessageConverter.convertWaitUserUpdate((WaitUserUpdate)message);
            } else if (message instanceof WaitUserRsp) {
                result = EntMessageConverter.convertWaitUserRsp((WaitUserRsp) message);
            } else if (message instanceof BattleTime) {
                result = EntMessageConverter.convertBattleTime((BattleTime) message);
            } else if (message instanceof BattleInfo) {
                result = EntMessageConverter.convertBattleInfo((BattleInfo) message);
            } else if (message instanceof BattleResult) {
                result = EntMessageConverter.convertBattleResult((BattleResult) message);
            } else if (message instanceof DirectGiftMsg) {
                result = EntMessageConverter.convertDirectGiftMsg((DirectGiftMsg) message);
            } else if (message instanceof DirectGiftComboOver) {
                result = EntMessageConverter.convertDirectGiftComboOver((DirectGiftComboOver) message);
            } else if (message instanceof OnlineUserRsp) {
                result = EntMessageConverter.convertOnlineUserRsp((OnlineUserRsp) message);
            } else if (message instanceof UserStatusSynRsp) {
                result = EntMessageConverter.convertUserStatusSynRsp((UserStatusSynRsp) message);
            } else if (message instanceof HatUserMsg) {
                result = EntMessageConverter.convertHatUserMsg((HatUserMsg)message);
            } else if (message instanceof InviteMsg) {
                result = EntMessageConverter.convertInviteMsg((InviteMsg)message);
            } else if (message instanceof InviteResultMsg) {
                result = EntMessageConverter.convertInviteResultMsg((InviteResultMsg)message);
            }
            // messages of other types are not dispatched
            if (result == null) {
                return;
            }
            // Listeners are called synchronously on the thread that delivered the push, in list
            // order, before the message is logged.
            dispatchToListeners(result);
            XmLogger2.log(TAG, "receive message, name = " + s + ", message = " + result.toString());
        }

        @Override
        public void onCacheMessageReceived(CacheMessage cacheMessage) {

        }

        @Override
        public void onChatMessageReceived(ChatMessage chatMessage) {

        }

        @Override
        public void onCustomMessageReceived(CustomMessage customMessage) {

        }
    }

    /**
     * If one listener throws, the exception leaves this loop, so the listeners after it do not
     * receive that message.
     */
    private void dispatchToListeners(Object msg) {
        for (INetDispatchMessageListener listener : listeners) {
            listener.dispatchMessage(msg);
        }
    }



}
