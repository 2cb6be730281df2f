/*
 * Extends the base seat-panel contracts for entertainment rooms. The view also implements the
 * common package's entertainment seat view and adds room mode, mic type, stream role, hat-user and
 * battle messages. The presenter adds a fast-connect request and hat-user updates.
 */
package com.ximalaya.ting.android.live.hall.components.seatpanel;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntBattleInfo;

import java.util.List;

public interface IEntSeatPanelComponent {
    /**
     * Has no members of its own beyond the base seat-panel model.
     */
    interface IModel extends IBaseSeatPanel.IModel {}
    /**
     * Extends the raw base view with no presenter type argument, so getPresenter here returns
     * IBasePresenter.
     */
    interface IView extends IBaseSeatPanel.IView, com.ximalaya.ting.android.live.conchugc.components.seatpanel.IEntSeatPanelComponent.IView {

        //---user info
        // 设置房间模式
        void setEntMode(int mode);

        // 设置麦位类型
        void setEntMicType(int entMicType);

        //设置房间流角色类型
        void setStreamRoleType(int roleType);

        //--- msg 帽子用户消息
         void onReceiveHatUserMessage(CommonEntHatUserMessage message);

        //--- msg 对战消息

        void onReceiveBattleInfoMessage(CommonEntBattleInfoMessage message);

        /**
         * The battle time, result and info messages arrive separately. setBattleData takes an
         * already-built battle model.
         */
        void onReceiveBattleTimeSyncMessage(CommonEntBattleTimeMessage message);

        void onReceiveBattleResultMessage(CommonEntBattleResultMessage message);

        void setBattleData(EntBattleInfo battleInfo);

    }
    /**
     * Narrows getModel to IBaseModel and adds the entertainment-only requests.
     */
    interface IPresenter extends IBaseSeatPanel.IPresenter {


        /** 获取当前Presenter的Model*/
        @Override
        IBaseModel getModel();

        /**
         * 快速申请/发起 连麦
         * @param mode
         * @param type
         */
        void reqFastConnect(int mode, int type);

        //--- msg 更新帽子用户
        void updateHatUsers(List<CommonEntHatUser> hatUsers);

    }
}
