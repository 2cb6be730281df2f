/*
 * Specializes the seat-panel contracts for the entertainment room. The view adds setters for mode,
 * mic type, stream role and battle data, plus handlers for hat-user, battle info, battle result
 * and battle time messages. The model and presenter add nothing beyond a redeclared getModel.
 */
package com.ximalaya.ting.android.live.conchugc.components.seatpanel;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntBattleInfo;

public interface IEntSeatPanelComponent {

    interface IModel extends IBaseSeatPanel.IModel {

    }

    interface IPresenter extends IBaseSeatPanel.IPresenter {

        @Override
        IBaseModel getModel();

    }

    /**
     * Extends IBaseSeatPanel.IView as a raw type, so getPresenter and setPresenter use
     * IBasePresenter.
     */
    interface IView extends IBaseSeatPanel.IView {

        void setEntMode(int entMode);

        void setEntMicType(int entMicType);

        void setBattleData(EntBattleInfo battleData);

        void onReceiveHatUserMessage(CommonEntHatUserMessage hatUserMessage);

        void onReceiveBattleInfoMessage(CommonEntBattleInfoMessage battleInfoMessage);

        void onReceiveBattleResultMessage(CommonEntBattleResultMessage battleResultMessage);

        void onReceiveBattleTimeSyncMessage(CommonEntBattleTimeMessage battleTimeMessage);

        void setStreamRoleType(int role);
    }
}
