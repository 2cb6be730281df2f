/*
 * Receives ent room messages for a minimized conch room. Of all the listener callbacks it
 * implements, only the current-user mic status sync does any work; the rest are empty. That
 * handler passes the response through EntUtil first. On status 2 it calls
 * LiveHelper.sendFocusRequest(false); on any other status it shows a hang-up toast and calls it
 * with true.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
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
import com.ximalaya.ting.android.live.conchugc.util.EntUtil;

public class ConchVirtualRoomListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnInviteResultMessageReceivedListener,
        IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnInviteMessageReceivedListener,
        IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnHatUserMessageReceivedListener,
        IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnBattleMessageReceivedListener,
        IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnGiftMessageReceivedListener,
        IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnWaitUserNotifyMessageReceivedListener,
        IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener,
        IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener {

    protected ConchVirtualRoom room;

    public ConchVirtualRoomListener(ConchVirtualRoom room) {
        this.room = room;
    }

    /**
     * Both forms of the wait-user notice, the full list and the update, are ignored here.
     */
    @Override
    public void onWaitUserNotifyMessageReceived(CommonEntWaitUserRsp entWaitUserRsp) {

    }

    @Override
    public void onWaitUserNotifyMessageReceived(CommonEntWaitUserUpdateMessage entWaitUserUpdateMessage) {

    }

    /**
     * Online-user notices are ignored by this listener.
     */
    @Override
    public void onOnlineUserNotifyMessageReceived(CommonEntOnlineUserRsp entOnlineUserRsp) {

    }

    @Override
    public void onCurrentUserMicStatusSyncMessageReceived(CommonEntUserStatusSynRsp entUserStatusSynRsp) {
        // A null sync is dropped before normalization, so EntUtil never receives null.
        if (entUserStatusSynRsp == null) {
            return;
        }
        // The parameter is replaced with whatever EntUtil returns, so the status check below reads
        // that result rather than the received object.
        entUserStatusSynRsp = EntUtil.clearUserTypeIfInactive(entUserStatusSynRsp);

        // Every status other than 2, including 1, is treated as a hang-up: the toast is shown and
        // the request is sent with true.
        if (entUserStatusSynRsp.mUserStatus == 2) { // 连麦成功
            LiveHelper.sendFocusRequest(false);
        } else {// 连麦断开
            CustomToast.showToast("连麦被挂断");
            LiveHelper.sendFocusRequest(true);
        }
    }

    /**
     * Battle info, time and result messages have no effect in the minimized room.
     */
    @Override
    public void onBattleInfoMessageReceived(CommonEntBattleInfoMessage battleInfoMessage) {

    }

    @Override
    public void onBattleTimeSyncMessageReceived(CommonEntBattleTimeMessage battleTimeMessage) {

    }

    @Override
    public void onBattleResultMessageReceived(CommonEntBattleResultMessage battleResultMessage) {

    }

    /**
     * Invite and invite-result messages are dropped, so this listener never reacts to an
     * invitation.
     */
    @Override
    public void onInviteMessageReceived(CommonEntInviteMessage entInviteMessage) {

    }

    @Override
    public void onInviteResultMessageReceived(CommonEntInviteResultMessage entInviteResultMessage) {

    }

    /**
     * Gift and hat-user messages are ignored as well.
     */
    @Override
    public void onGiftMessageReceived(CommonEntGiftMessage entGiftMessage) {

    }

    @Override
    public void onHatUserMessageReceived(CommonEntHatUserMessage entHatUserMessage) {

    }


}
