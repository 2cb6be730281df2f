package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntWaitUserUpdateMessage;

import java.util.List;

public interface IEntPresideWaitOperationPanelComponent {
    interface IPresenter extends IBasePresenter {

    }

    interface IView extends IBaseView {

        void updateWaitOperationViewState();

        /**
         * hasChange tells whether wait data changed; onlineMicUsers is the current mic list.
         */
        void onMicWaitDataChanged(boolean hasChange, List<CommonEntMicUser> onlineMicUsers);

        /**
         * Full wait-list message, then single-user update; EntWaitPanelComponent forwards the same
         * two messages to its fragment.
         */
        void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp commonEntWaitUserRsp);

        void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage commonEntWaitUserUpdateMessage);

        void showMicManagePanel(int state);
    }

}
