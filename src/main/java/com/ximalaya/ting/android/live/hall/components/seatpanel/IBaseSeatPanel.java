/*
 * Defines the contracts shared by the hall's seat panels as a view interface and a presenter
 * interface. The view extends the common seat-panel view and adds room setup, gift, presider and
 * mic-status queries, charm updates and seat-data setters. The presenter mirrors the user-status
 * queries and adds requests for presiding, leaving, status sync, online users and republishing the
 * stream. Both sides receive the online-user, mic-status-sync and stream-SDK messages, so a
 * message can be passed from view to presenter under the same method name.
 */
package com.ximalaya.ting.android.live.hall.components.seatpanel;

import com.ximalaya.ting.android.live.biz.mode.component.IPanelComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserInfo;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

import java.util.List;

public interface IBaseSeatPanel  {

    /**
     * Adds nothing to IBaseModel. It exists so the seat-panel interfaces can name their own model
     * type.
     */
    interface IModel extends IBaseModel {}
    /**
     * T ties each view to its presenter type, so getPresenter and setPresenter need no casts.
     */
    interface IView<T extends IBasePresenter>  extends
                                    com.ximalaya.ting.android.live.conchugc.components.seatpanel.IBaseSeatPanel.IView<T> {

        //---main
        void init(long roomId, long ownerId);

        /**
         * Called once the chat room has been joined.
         */
        void onChatRoomJoined();

        /**
         * Mirrors the presenter's retryPublish request on the view side.
         */
        void rePublish();

        /**
         * 处理礼物消息
         */
        void onReceiveGiftMessage(IGiftShowTask messageResult);

        //---room & stream
        IEntHallRoom.IView getRoomComponent();

        /** The hall's seat panels look no seat up by user id. */
        @Override
        default EntSeatInfo getSeatData(long uid) {
            return null;
        }

        /** 获取T  Presenter 对象*/
        T getPresenter();
        /** 设置T  Presenter */
        void setPresenter(T p);

        //---user info
        /** 当前登录用户是否是主持人 */
        boolean isCurrentLoginUserPreside();
        /** 获取主持人uid */
        long getCurrentPresideUid();
        /** 获取主持人nickname */
        String getCurrentPresideName();
        /** 当前登录用户是否在麦上*/
        boolean isCurrentLoginUserOnMic();
        /**
         * 当前登录用户是否在Guest麦位上
         *
         * @return
         */
        boolean isCurrentLoginUserOnGuest();

        /** 更新魅力值*/
        void updateCharmValues(List<CommonEntUserInfo> users);

        //---message
        void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp message);
        /**
         * These message handlers match presenter methods of the same names.
         */
        void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp message);
        /**
         * The list setter replaces seat data in one call. The single-seat setters below each
         * update one seat: an ordinary seat, the presider seat or the guest seat.
         */
        void setSeatDataList(List<EntSeatInfo> seatInfoList);
        void setSeatData(EntSeatInfo seatInfo);
        void setPresideSeatData(EntSeatInfo seatInfo);
        void setGuestSeatData(EntSeatInfo seatInfo);
        void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo);
        /**
         * Lets the view release its resources when the room is destroyed.
         */
        void onLifeCycleDestroy();
    }
    /**
     * Business side of a seat panel. Its user-info queries match the view's methods of the same
     * names.
     */
    interface IPresenter extends IBasePresenter {

        //---user info
        /** 当前登录用户是否是主持人 */
        boolean isCurrentLoginUserPreside();
        /** 获取主持人名字 */
        String getCurrentPresideName();
        /** 获取主持人uid */
        long getCurrentPresideUid();
        /** 当前登录用户是否在麦上*/
        boolean isCurrentLoginUserOnMic();
        /**
         * 当前登录用户是否在Guest麦位上
         *
         * @return
         */
        boolean isCurrentLoginUserOnGuest();

        //---msg
        void cleanSpeakWean();
        /**
         * Request methods take no callback. Their results come back through the message handlers
         * below.
         */
        void reqPresideTtl();

        void reqSyncUserStatusPerMinute();
        /**
         * The overload carries a flag for the case where the network has recovered.
         */
        void reqSyncUserStatusPerMinute(boolean recoverNetwork);
        /**
         * Requests one status sync, unlike the per-minute variant above.
         */
        void reqSyncUserStatusSingle();

        /**
         * Takes the mic position to rejoin on after recovery.
         */
        void reqJoinAndPublishAfterRecover(int micPostion);

        /** 请求在线用户列表*/
        void reqOnlineUserList();

        void init(long roomId, long ownerId);

        /**
         * 重新发流
         */
        void retryPublish();

        /**
         * reqPreside, reqUnPreside and reqLeave start or end the current user's roles and return
         * nothing.
         */
        void reqUnPreside();

        void reqPreside();

        void reqLeave();

        void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp message);
        void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp message);

        /**
         * Receives the same stream SDK info the view gets through onReceiveStreamSdkInfo.
         */
        void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo);

        void updateCharmValues(List<CommonEntUserInfo> users);
    }

}
