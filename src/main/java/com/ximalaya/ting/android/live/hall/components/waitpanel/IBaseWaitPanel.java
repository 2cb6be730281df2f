package com.ximalaya.ting.android.live.hall.components.waitpanel;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.biz.mode.component.IPanelComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;

/**
 * Waiting-list panel contract; its presenter adds nothing to IBasePresenter.
 */
public interface IBaseWaitPanel {

    interface IPresenter extends IBasePresenter {

    }

    /**
     * T is not used by any method declared here.
     */
    interface IView<T extends IBasePresenter> extends IPanelComponent {

        void initWaitPanel(final IEntHallRoom.IView roomView, FragmentManager fragmentManager);

        void dismiss();

        void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage entWaitUserUpdateMessage);

        void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp entWaitUserRsp);

        void setStreamRoleType(int role);

        void onLifeCycleDestroy();
    }
}
