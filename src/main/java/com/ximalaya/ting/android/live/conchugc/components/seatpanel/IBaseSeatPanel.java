/*
 * Defines the seat-panel MVP contracts: an empty model marker, a presenter that sends seat, mic
 * and host requests, and a panel view that holds seat data. Presenter and view both declare the
 * online-user notify, mic-status sync, stream SDK info and charm-value methods, as well as the
 * host and login-user role queries.
 */
package com.ximalaya.ting.android.live.conchugc.components.seatpanel;

import com.ximalaya.ting.android.live.biz.mode.component.IPanelComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserInfo;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

import java.util.List;

public interface IBaseSeatPanel {

    /**
     * Empty marker, extended by IEntSeatPanelComponent.IModel.
     */
    interface IModel extends IBaseModel {

    }

    interface IPresenter extends IBasePresenter {

        /**
         * Takes presideUid before roomId, the reverse of IView.init, so the arguments must be
         * swapped when forwarding.
         */
        void init(long presideUid, long roomId);

        void cleanSpeakWean();

        void reqPreside();

        /**
         * getCurrentPresideUid, the three isCurrentLoginUser checks after isCurrentLoginUserHost,
         * and getCurrentPresideName are declared on IView too. isCurrentLoginUserHost is declared
         * only on the presenter.
         */
        long getCurrentPresideUid();

        boolean isCurrentLoginUserHost();

        boolean isCurrentLoginUserPreside();

        boolean isCurrentLoginUserOnMic();

        boolean isCurrentLoginUserOnGuest();

        String getCurrentPresideName();

        /**
         * This method, the mic-status sync, onReceiveStreamSdkInfo and updateCharmValues have the
         * same signatures on IView, so either side can be handed these messages.
         */
        void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp onlineUserRsp);

        void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp statusSynRsp);

        void retryPublish();

        void reqOnlineUserList();

        void reqSyncUserStatusPerMinute();

        void reqSyncUserStatusSingle();

        boolean hasEmptySeat(boolean resetAfterTtl);

        void reqFastConnect(int sourceType, int seatNo);

        void reqLeave();

        void reqUnPreside();

        void reqPresideTtl();

        void reqSyncUserStatusPerMinute(boolean self);

        void reqJoinAndPublishAfterRecover(int seatNo);

        void updateCharmValues(List<CommonEntUserInfo> users);

        void updateHatUsers(List<CommonEntHatUser> users);

        void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo);

    }

    /**
     * T bounds the presenter type returned by getPresenter and accepted by setPresenter.
     * Subinterfaces that extend IView as a raw type get IBasePresenter for both.
     */
    interface IView<T extends IBasePresenter> extends IPanelComponent {

        void rePublish();

        EntSeatInfo getSeatData(long uid);

        void setSeatData(EntSeatInfo seatInfo);

        void setGuestSeatData(EntSeatInfo guestSeatInfo);

        void setPresideSeatData(EntSeatInfo guestSeatInfo);

        void setSeatDataList(List<EntSeatInfo> seaTypes);

        void onChatRoomJoined();

        T getPresenter();

        void setPresenter(T presenter);

        void updateCharmValues(List<CommonEntUserInfo> users);

        void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo);

        /**
         * Takes roomId before presideUid, unlike IPresenter.init.
         */
        void init(long roomId, long presideUid);

        long getCurrentPresideUid();

        boolean isCurrentLoginUserPreside();

        boolean isCurrentLoginUserOnMic();

        boolean isCurrentLoginUserOnGuest();

        String getCurrentPresideName();

        void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp statusSynRsp);

        void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp onlineUserRsp);

        void onReceiveGiftMessage(IGiftShowTask giftShowTask);

        void onLifeCycleDestroy();

        /**
         * Gives the panel access to the hosting room view.
         */
        IEntHallRoom.IView getRoomComponent();
    }
}
