/*
 * Fans entertainment-room chat messages out from the chat-room connection to per-type listener
 * lists. The constructor creates a network-level dispatcher bound to the connection manager.
 * onStart hooks an inner listener into it, and each message that listener receives is matched by
 * runtime type and forwarded to every registered listener of the matching kind. Callers register
 * and unregister listeners through the add/remove pairs, and each message type has its own list.
 * Battle and wait-user lists serve more than one message type. Call onStart before messages are
 * expected and onStop to detach.
 */
package com.ximalaya.ting.android.live.conchugc.manager.dispatcher.entmessage;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntGiftMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.manager.dispatcher.IEntMessageDispatcherManager;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.net.INetMessageDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EntMessageDispatcher implements IEntMessageDispatcherManager {
    /**
     * Every listener list is a CopyOnWriteArrayList, so a notify loop walks a snapshot. A listener
     * that adds or removes listeners while being called does not break the loop, and the change
     * applies from the next message on.
     */
    private List<IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener> onlineUserListeners = new CopyOnWriteArrayList<>();
    private List<IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener> micStatusSyncListeners = new CopyOnWriteArrayList<>();
    private List<IEntMessageReceivedListener.IOnWaitUserNotifyMessageReceivedListener> waitUserListeners = new CopyOnWriteArrayList<>();
    private List<IEntMessageReceivedListener.IOnGiftMessageReceivedListener> giftListeners = new CopyOnWriteArrayList<>();
    private List<IEntMessageReceivedListener.IOnBattleMessageReceivedListener> battleListeners = new CopyOnWriteArrayList<>();
    private List<IEntMessageReceivedListener.IOnHatUserMessageReceivedListener> hatUserListeners = new CopyOnWriteArrayList<>();
    private List<IEntMessageReceivedListener.IOnInviteMessageReceivedListener> inviteListeners = new CopyOnWriteArrayList<>();
    private List<IEntMessageReceivedListener.IOnInviteResultMessageReceivedListener> inviteResultListeners = new CopyOnWriteArrayList<>();

    /**
     * The connection manager is kept only to build netDispatcher in the constructor.
     */
    private ChatRoomConnectionManager connectionManager;
    private INetMessageDispatcher netDispatcher;
    /**
     * Created fresh in each onStart and read by onStop, so onStop needs a prior onStart to remove
     * a real listener rather than null.
     */
    private EntDispatchListener dispatchListener;

    /**
     * Bridge from the network dispatcher to this class. It receives untyped message objects and
     * picks the notify method by instanceof.
     */
    class EntDispatchListener implements INetMessageDispatcher.INetDispatchMessageListener {

        /**
         * Any object that matches none of the checks, null included, falls through every branch
         * and is dropped silently. A new message type therefore needs its own branch here and a
         * notify method below.
         */
        @Override
        public void dispatchMessage(Object object) {
            if (object instanceof CommonEntOnlineUserRsp) {
                notifyOnlineUser((CommonEntOnlineUserRsp) object);
            } else if (object instanceof CommonEntUserStatusSynRsp) {
                notifyMicStatusSync((CommonEntUserStatusSynRsp) object);
            } else if (object instanceof CommonEntGiftMessage) {
                handleGiftMessage((CommonEntGiftMessage) object);
                notifyGift((CommonEntGiftMessage) object);
            } else if (object instanceof CommonEntBattleTimeMessage) {
                notifyBattleTime((CommonEntBattleTimeMessage) object);
            } else if (object instanceof CommonEntBattleInfoMessage) {
                notifyBattleInfo((CommonEntBattleInfoMessage) object);
            } else if (object instanceof CommonEntBattleResultMessage) {
                notifyBattleResult((CommonEntBattleResultMessage) object);
            } else if (object instanceof CommonEntWaitUserUpdateMessage) {
                notifyWaitUserUpdate(((CommonEntWaitUserUpdateMessage) object));
            } else if (object instanceof CommonEntWaitUserRsp) {
                notifyWaitUser((CommonEntWaitUserRsp) object);
            } else if (object instanceof CommonEntHatUserMessage) {
                notifyHatUser((CommonEntHatUserMessage) object);
            } else if (object instanceof CommonEntInviteMessage) {
                notifyInvite((CommonEntInviteMessage) object);
            } else if (object instanceof CommonEntInviteResultMessage) {
                notifyInviteResult((CommonEntInviteResultMessage) object);
            }
        }
    }

    /**
     * The network dispatcher has the same simple name as this class but lives in another package,
     * hence the fully qualified name. It is built once here and reused across onStart/onStop
     * cycles.
     */
    public EntMessageDispatcher(ChatRoomConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
        netDispatcher = new com.ximalaya.ting.android.live.conchugc.net.callback.EntMessageDispatcher(this.connectionManager);
    }

    @Override
    public void addBattleMessageReceivedListener(IEntMessageReceivedListener.IOnBattleMessageReceivedListener listener) {
        // Null is ignored, and a listener already in the list is not added again, so it is called
        // once per message however often it registers.
        if (listener != null && !battleListeners.contains(listener)) {
            battleListeners.add(listener);
        }
    }

    @Override
    public void addCurrentUserStatusSyncMessageReceivedListener(IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener listener) {
        if (listener != null && !micStatusSyncListeners.contains(listener)) {
            micStatusSyncListeners.add(listener);
        }
    }

    @Override
    public void addGiftMessageReceivedListener(IEntMessageReceivedListener.IOnGiftMessageReceivedListener listener) {
        if (listener != null && !giftListeners.contains(listener)) {
            giftListeners.add(listener);
        }
    }

    @Override
    public void addHatUserMessageReceivedListener(IEntMessageReceivedListener.IOnHatUserMessageReceivedListener listener) {
        if (listener != null && !hatUserListeners.contains(listener)) {
            hatUserListeners.add(listener);
        }
    }

    @Override
    public void addInviteJoinMicMessageReceivedListener(IEntMessageReceivedListener.IOnInviteMessageReceivedListener listener) {
        // Unlike the other add methods, this one has no contains check. A listener added twice
        // sits in the list twice and is called twice per invite message until it is removed twice.
        if (listener == null) return;
        this.inviteListeners.add(listener);
    }

    @Override
    public void addInviteJoinMicResultMessageReceivedListener(IEntMessageReceivedListener.IOnInviteResultMessageReceivedListener listener) {
        // Same as the invite add: null is skipped, but repeated registration produces repeated
        // entries.
        if (listener == null) return;
        this.inviteResultListeners.add(listener);
    }

    @Override
    public void addOnlineUserNotifyMessageReceivedListener(IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener listener) {
        if (listener != null && !onlineUserListeners.contains(listener)) {
            onlineUserListeners.add(listener);
        }
    }

    @Override
    public void addWaitUserNotifyMessageReceivedListener(IEntMessageReceivedListener.IOnWaitUserNotifyMessageReceivedListener listener) {
        if (listener != null && !waitUserListeners.contains(listener)) {
            waitUserListeners.add(listener);
        }
    }

    @Override
    public void onStart() {
        // The bridge listener is registered before the network dispatcher starts, so it is already
        // attached when that dispatcher begins delivering messages.
        dispatchListener = new EntDispatchListener();
        netDispatcher.addListener(dispatchListener);
        netDispatcher.onStart();
    }

    @Override
    public void onStop() {
        // The network dispatcher is stopped first and the bridge removed afterwards. The
        // registered listener lists are left intact, so a later onStart resumes delivery to the
        // same listeners.
        netDispatcher.onStop();
        netDispatcher.removeListener(dispatchListener);
    }

    @Override
    public void removeBattleMessageReceivedListener(IEntMessageReceivedListener.IOnBattleMessageReceivedListener listener) {
        // Null is a no-op. Removing a listener that was never added leaves the list unchanged,
        // because List.remove just returns false.
        if (listener == null) return;
        battleListeners.remove(listener);
    }

    @Override
    public void removeCurrentUserStatusSyncMessageReceivedListener(IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener listener) {
        if (listener == null) return;
        this.micStatusSyncListeners.remove(listener);
    }

    @Override
    public void removeGiftMessageReceivedListener(IEntMessageReceivedListener.IOnGiftMessageReceivedListener listener) {
        if (listener == null) return;
        this.giftListeners.remove(listener);
    }

    @Override
    public void removeHatUserMessageReceivedListener(IEntMessageReceivedListener.IOnHatUserMessageReceivedListener listener) {
        if (listener == null) return;
        hatUserListeners.remove(listener);
    }

    @Override
    public void removeInviteJoinMicMessageReceivedListener(IEntMessageReceivedListener.IOnInviteMessageReceivedListener listener) {
        if (listener == null) return;
        // List.remove drops only the first matching entry. For a listener that was added twice,
        // one remove still leaves one registration.
        this.inviteListeners.remove(listener);
    }

    @Override
    public void removeInviteJoinMicResultMessageReceivedListener(IEntMessageReceivedListener.IOnInviteResultMessageReceivedListener listener) {
        if (listener == null) return;
        this.inviteResultListeners.remove(listener);
    }

    @Override
    public void removeOnlineUserNotifyMessageReceivedListener(IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener listener) {
        if (listener == null) return;
        this.onlineUserListeners.remove(listener);
    }

    @Override
    public void removeWaitUserNotifyMessageReceivedListener(IEntMessageReceivedListener.IOnWaitUserNotifyMessageReceivedListener listener) {
        if (listener == null) return;
        waitUserListeners.remove(listener);
    }

    private void notifyGift(CommonEntGiftMessage giftMessage) {
        // With no registered gift listeners the loop simply does nothing, and the message goes
        // nowhere else.
        for (IEntMessageReceivedListener.IOnGiftMessageReceivedListener listener : giftListeners) {
            listener.onGiftMessageReceived(giftMessage);
        }
    }

    private void notifyOnlineUser(CommonEntOnlineUserRsp data) {
        for (IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener listener : onlineUserListeners) {
            listener.onOnlineUserNotifyMessageReceived(data);
        }
    }

    private void notifyMicStatusSync(CommonEntUserStatusSynRsp data) {
        for (IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener listener : micStatusSyncListeners) {
            listener.onCurrentUserMicStatusSyncMessageReceived(data);
        }
    }

    /**
     * Pushed wait-user updates land here, while full wait-user responses go through
     * notifyWaitUser. Both reach the same listeners, so a listener cannot tell them apart by which
     * list it is in.
     */
    private void notifyWaitUserUpdate(CommonEntWaitUserUpdateMessage data) {
        for (IEntMessageReceivedListener.IOnWaitUserNotifyMessageReceivedListener listener : waitUserListeners) {
            listener.onWaitUserNotifyMessageReceived(data);
        }
    }

    private void notifyWaitUser(CommonEntWaitUserRsp data) {
        for (IEntMessageReceivedListener.IOnWaitUserNotifyMessageReceivedListener listener : waitUserListeners) {
            listener.onWaitUserNotifyMessageReceived(data);
        }
    }

    /**
     * Each of the three battle notify methods walks the same list, so a battle listener must
     * handle all three callbacks.
     */
    private void notifyBattleTime(CommonEntBattleTimeMessage data) {
        for (IEntMessageReceivedListener.IOnBattleMessageReceivedListener listener : battleListeners) {
            listener.onBattleTimeSyncMessageReceived(data);
        }
    }


    private void notifyBattleInfo(CommonEntBattleInfoMessage data) {
        for (IEntMessageReceivedListener.IOnBattleMessageReceivedListener listener : battleListeners) {
            listener.onBattleInfoMessageReceived(data);
        }
    }

    private void notifyBattleResult(CommonEntBattleResultMessage data) {
        for (IEntMessageReceivedListener.IOnBattleMessageReceivedListener listener : battleListeners) {
            listener.onBattleResultMessageReceived(data);
        }
    }

    private void notifyHatUser(CommonEntHatUserMessage data) {
        for (IEntMessageReceivedListener.IOnHatUserMessageReceivedListener listener : hatUserListeners) {
            listener.onHatUserMessageReceived(data);
        }
    }

    private void notifyInvite(CommonEntInviteMessage data) {
        // Iterates the list as stored, so a duplicate registration from
        // addInviteJoinMicMessageReceivedListener is called once per entry.
        for (IEntMessageReceivedListener.IOnInviteMessageReceivedListener listener : this.inviteListeners) {
            listener.onInviteMessageReceived(data);
        }
    }

    private void notifyInviteResult(CommonEntInviteResultMessage data) {
        // Same duplicate behaviour as notifyInvite, since the result list is filled without a
        // contains check.
        for (IEntMessageReceivedListener.IOnInviteResultMessageReceivedListener listener : this.inviteResultListeners) {
            listener.onInviteResultMessageReceived(data);
        }
    }

    private void handleGiftMessage(CommonEntGiftMessage data) {

    }

}
