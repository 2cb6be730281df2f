/*
 * Declares the room contracts used by the hall module: IView and IPresenter each extend the
 * matching interface of the same name in the conchugc package. IView adds hall-level calls for mic
 * and guest queue panels, radio and podcast modes, red packets, questions, exit and minimize
 * dialogs, stream state, preside user info and favorite state. IPresenter adds requests for mic
 * switching, red packet lists, question status, login and preside user info, and guardian
 * registration. EntRoomMicWaitFragment keeps an IView from setRootComponent and hands it back
 * through getRoomComponent. It also calls getManager on it, a method this interface does not
 * declare and so gets from the interface it extends.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.hall.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.hall.entity.Question;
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

/*
 * 厅模块的room接口，IView 与 IPresenter 分别扩展 IBaseRoom 的对应接口
 */
public interface IEntHallRoom {
    /**
     * The full name is needed because the extended interface has the same simple name as this one.
     */
    interface IView extends com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom.IView {

        void reqWaitUserListIfPreside();
        void onKickOut();
        void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp statusSynRsp);
        void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp onlineUserRsp);
        void onPublishStreamStateChanged(boolean isPublish);
        void finish();
        IResourceLoader getResourceLoader();
        FragmentManager getChildFragmentManager();
        int getCurrentUserRoleType();
        void atNickName(String nickName);
        void showSeatOperatePanel(EntSeatInfo seatInfo, int seatType);
        boolean checkMicOnline(IEntRoomExitComponent.IActionCallback rootComponent);
        void onCurrentUserStreamTypeChanged(int streamType);
        boolean isCurrentLoginUserOnGuest();
        boolean isCurrentLoginUserOnMic();
        long getRoomCurrentPresideUid();
        void hideNormalEnterRoomView();
        void showNoContent();
        int getMode();

        boolean isCurrentLoginUserPreside();
        Context getContext();
        int getMicType();

        void showLoading();
        void onRetryClick();
        void showNetError();

        boolean isPlayThisRoomStream();
        void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfoRsp);
        void onPullStreamUrl(long roomId, String streamFlvUrl);

        void onCurrentEntRoomMode(int mode);

        void showUserInfoPanel(long uid, boolean isPreside);

        //排麦队列
        void showGuardGroupDialog();
        void showWaitingPanel(int micUserType);
        /**
         * Takes the list of wait users whose data changed.
         */
        void onMicWaitDataChanged(List<CommonEntMicUser> notifyChangeData);

        //电台模式
        boolean isRadioMode();
        void showRadioWaitingPanel(Boolean waiting);
        void showUserInfoPanel(long uid, DialogInterface.OnDismissListener onDismissListen);

        void onCurrentEntRoomMicType(int micOnline);

        boolean isPodcastMode();

        //红包
        void updateRedPacketList(RedPacketListModel redPacketListModel);

        //答题
        void updateQuestionOpenStatu(boolean isOpen);
        void updateAnsweringQuestion(Question question);

        long getRoomUid();

        boolean isChatListComponentLastItemVisible();
        // 观众上麦
        void showGuestWaitingPanel();

        // clickExit
        void showClickExitDialog(String roomName);
        void showExitDialog();
        void handleRequestMinimizeRoom();
        int getRoomMode();

        String getRoomCurrentPresideName();

        void showPrivateChatView(long uid, String avatar);

        void onCurrentLoginUserInfo(EntUserInfoModel userInfo);

        void attachSeatPanelView(View seatOperateView);


        void updatePresideUid(long roomPresideUid);
        void onPresideUserInfo(EntUserInfoModel userInfo, boolean bool1 );

        void updateFavoriteState(boolean isCollected); // 更新是否收藏状态
        void updateCollectItemState(boolean isFavorite);

        void showPublishFailedDialog();
        void showRequestPullStreamUrlFailedDialog();

        /**
         * Gives the view the presenter that has the hall-level requests declared below.
         */
        IPresenter getPresenter();

        void onStreamState(boolean b);

        boolean canUpdateMyUi();

        void onNormalEnterRoomViewVisibilityChanged(boolean b);
        AuxDataEx onAuxDataCallback(int tag);
    }

    /**
     * The full name is needed here for the same reason as for IView.
     */
    interface IPresenter extends com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom.IPresenter {
        void reqMicSwitch(int sendType);

        //红包功能
        void requestEntRedPacketList(long mRoomId);

        //答题功能
        //获取问答开启状态
        void requestQuestionSwitchStatu(long mRoomId);
        void requestAnsweringQuestion(long mRoomId);

        void requestLoginUserInfoIfNull(long id);
        /**
         * The preside user info request takes the screen id, the current preside uid and whether a
         * mic invitation is in progress.
         */
        void requestPresideUserInfo(long screenId, long currentPresideUid, boolean isCurrentMicInviting);

        void registerGuardianInfo();
    }
}
