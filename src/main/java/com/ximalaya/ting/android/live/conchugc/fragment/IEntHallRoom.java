/*
 * Contract between the hall room's presenter and its view. IPresenter adds hall-specific requests
 * to IBaseRoom.IPresenter: preside and login user info, red packets, mic mode switching and
 * guardian registration. IView extends IBaseRoom.IView with three kinds of members: callbacks that
 * push data in, dialogs and panels to show, and getters for the user's role, mic and preside
 * state. The view exposes its presenter through getPresenter.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.manager.resource.IResourceLoader;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.redpacket.RedPacketListModel;
import com.zego.zegoavkit2.entities.AuxDataEx;

import java.util.List;

/**
 * description: 大厅
 */
public interface IEntHallRoom {

    /**
     * Every request declared here returns void, so callers get no result from the call itself.
     */
    interface IPresenter extends IBaseRoom.IPresenter {
        /**
         * Takes both the room id and the preside user's uid. isInit has a same-named counterpart
         * on IView.onPresideUserInfo.
         */
        void requestPresideUserInfo(long roomId, long presideUid, boolean isInit);

        void requestLoginUserInfoIfNull(long myUid);

        void requestEntRedPacketList(long roomId);

        /**
         * The mode is a plain int. The view reports modes through onCurrentEntRoomMode, getMode
         * and getRoomMode.
         */
        void reqMicSwitch(int mode);


        void registerGuardianInfo();
    }

    /**
     * Screen side of the hall room. It mixes callbacks that receive stream, mic, user and
     * online-user updates, calls that show panels and dialogs, and getters that report role and
     * room state.
     */
    interface IView extends IBaseRoom.IView {
        /** Asks for the wait-user list when the current user presides (the presenter's preside checks call it). */
        void reqWaitUserListIfPreside();

        /**
         * The one member that returns a Zego AuxDataEx, requested per channelIndex.
         */
        AuxDataEx onAuxDataCallback(int channelIndex);

        void onPullStreamUrl(long presideUid, String requestStreamUrl);

        void onKickOut();

        void showNoContent();

        void showNetError();

        void showLoading();

        void onRetryClick();

        void onStreamState(boolean simulated);

        boolean isChatListComponentLastItemVisible();

        void onCurrentUserStreamTypeChanged(int streamType);

        void onMicWaitDataChanged(List<CommonEntMicUser> entMicUsers);

        void onCurrentEntRoomMode(int mode);

        Context getContext();

        FragmentManager getChildFragmentManager();

        long getRoomUid();

        String getRoomCurrentPresideName();

        void showPrivateChatView(long uid, String nickname);

        void atNickName(String nickname);

        boolean isCurrentLoginUserOnGuest();

        boolean isCurrentLoginUserPreside();

        long getRoomCurrentPresideUid();

        void onCurrentLoginUserInfo(EntUserInfoModel userInfoModel);

        int getCurrentUserRoleType();

        void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp entUserStatusSynRsp);

        void onCurrentEntRoomMicType(int micType);

        void hideNormalEnterRoomView();

        void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo);

        void showUserInfoPanel(long uid, boolean isPreside);

        void sendUserGift(long targetUid);

        void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp entOnlineUserRsp);

        void finish();

        void showWaitingPanel(int micType);

        /**
         * Takes a boxed Boolean, so callers may pass null as well as true or false.
         */
        void showRadioWaitingPanel(Boolean isGiftPanelShowing);

        void exitRoomByKickOut();

        boolean isRadioMode();

        void showClickExitDialog(String message);
        void onNormalEnterRoomViewVisibilityChanged(boolean visible);

        boolean canUpdateMyUi();

        void updatePresideUid(long presidUid);

        void onPresideUserInfo(EntUserInfoModel userInfoModel, boolean isInit);

        void onPublishStreamStateChanged(boolean isPublishing);

        void showExitDialog();

        void showSeatOperatePanel(EntSeatInfo seatInfo, int currentLoginUserRoleType);

        boolean isCurrentOwnerOrPreside();

        void updateCollectItemState(boolean isCollected);

        void showGuardGroupDialog();

        boolean isPlayThisRoomStream();

        /**
         * Takes the exit component's callback type, the same one ExitCheckCallback implements, and
         * also returns a boolean.
         */
        boolean checkMicOnline(IEntRoomExitComponent.IActionCallback callback);

        void updateRedPacketList(RedPacketListModel redPacket);

        void updateFavoriteState(boolean isFavorite);

        void showGuestWaitingPanel();

        int getMode();

        int getMicType();

        void attachSeatPanelView(View view);

        boolean isCurrentLoginUserOnMic();

        IResourceLoader getResourceLoader();

        int getRoomMode();

        /**
         * Returns the hall IPresenter, which gives view-side code access to the requests declared
         * above.
         */
        IPresenter getPresenter();

        void showPublishFailedDialog();

        void showRequestPullStreamUrlFailedDialog();
    }
}
