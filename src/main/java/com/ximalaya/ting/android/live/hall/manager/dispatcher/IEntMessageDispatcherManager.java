package com.ximalaya.ting.android.live.hall.manager.dispatcher;

import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntGiftMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteResultMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;

/**
 * Registry of per-type listeners for Ent room messages. Every add has a matching remove, and
 * callers should pair them so a listener is not called after its owner is gone.
 */
public interface IEntMessageDispatcherManager extends IManager {

    String NAME = "EntMessageDispatcherManager";

    void addOnlineUserNotifyMessageReceivedListener(IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener listener);

    void removeOnlineUserNotifyMessageReceivedListener(IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener listener);

    void addGiftMessageReceivedListener(IEntMessageReceivedListener.IOnGiftMessageReceivedListener listener);

    void removeGiftMessageReceivedListener(IEntMessageReceivedListener.IOnGiftMessageReceivedListener listener);

    void addWaitUserNotifyMessageReceivedListener(IEntMessageReceivedListener.IOnWaitUserNotifyMessageReceivedListener listener);

    void removeWaitUserNotifyMessageReceivedListener(IEntMessageReceivedListener.IOnWaitUserNotifyMessageReceivedListener listener);

    /**
     * Receives invitations to go on mic, including their withdrawal. The outcome of an invitation
     * arrives on the separate result listener below.
     */
    void addInviteJoinMicMessageReceivedListener(IEntMessageReceivedListener.IOnInviteMessageReceivedListener listener);

    void removeInviteJoinMicMessageReceivedListener(IEntMessageReceivedListener.IOnInviteMessageReceivedListener listener);

    void addInviteJoinMicResultMessageReceivedListener(IEntMessageReceivedListener.IOnInviteResultMessageReceivedListener listener);

    void removeInviteJoinMicResultMessageReceivedListener(IEntMessageReceivedListener.IOnInviteResultMessageReceivedListener listener);

    void addCurrentUserStatusSyncMessageReceivedListener(IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener listener);

    void removeCurrentUserStatusSyncMessageReceivedListener(IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener listener);

    void addHatUserMessageReceivedListener(IEntMessageReceivedListener.IOnHatUserMessageReceivedListener listener);

    void removeHatUserMessageReceivedListener(IEntMessageReceivedListener.IOnHatUserMessageReceivedListener listener);

    void addBattleMessageReceivedListener(IEntMessageReceivedListener.IOnBattleMessageReceivedListener listener);

    void removeBattleMessageReceivedListener(IEntMessageReceivedListener.IOnBattleMessageReceivedListener listener);

    /**
     * Holds the callback types. Each one is registered through its own add/remove pair above.
     */
    interface IEntMessageReceivedListener {

        interface IOnOnlineUserNotifyMessageReceivedListener {
            /**
             * 观众 在线/离线
             */
            void onOnlineUserNotifyMessageReceived(CommonEntOnlineUserRsp message);
        }

        interface IOnGiftMessageReceivedListener {
            void onGiftMessageReceived(CommonEntGiftMessage message);
        }

        /**
         * Both callbacks share one name and are told apart only by message type: the full wait
         * list, or one user's status change. Implementers must handle both to keep the list
         * current.
         */
        interface IOnWaitUserNotifyMessageReceivedListener {
            /**
             * 全量 等待列表通知
             */
            void onWaitUserNotifyMessageReceived(CommonEntWaitUserRsp message);

            /**
             * 排麦队列 用户状态变更
             */
            void onWaitUserNotifyMessageReceived(CommonEntWaitUserUpdateMessage message);
        }

        /**
         * One callback carries both a request and its withdrawal, so the message content must be
         * checked to tell them apart.
         */
        interface IOnInviteMessageReceivedListener {
            /**
             * 请求观众上麦/撤销上麦
             */
            void onInviteMessageReceived(CommonEntInviteMessage message);
        }

        interface IOnInviteResultMessageReceivedListener {
            /**
             * 邀请上麦结果
             */
            void onInviteResultMessageReceived(CommonEntInviteResultMessage message);
        }

        interface IOnCurrentUserMicStatusSyncMessageReceivedListener {
            /**
             * 状态同步
             */
            void onCurrentUserMicStatusSyncMessageReceived(CommonEntUserStatusSynRsp message);
        }

        interface IOnHatUserMessageReceivedListener {
            /**
             * 设置用户为主持人
             */
            void onHatUserMessageReceived(CommonEntHatUserMessage message);
        }

        /**
         * A single listener gets all three battle kinds (info, time sync and result), so one
         * registration covers the whole battle flow.
         */
        interface IOnBattleMessageReceivedListener {
            void onBattleInfoMessageReceived(CommonEntBattleInfoMessage message);

            void onBattleTimeSyncMessageReceived(CommonEntBattleTimeMessage message);

            void onBattleResultMessageReceived(CommonEntBattleResultMessage message);
        }
    }

}
