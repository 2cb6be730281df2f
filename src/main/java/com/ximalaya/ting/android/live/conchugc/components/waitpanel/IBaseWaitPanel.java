/*
 * Base contracts for the waiting-list panel. The presenter is empty, and the panel view is set up
 * with the room view and a FragmentManager. The view also receives wait-user update and list
 * messages, takes a stream role, and can be dismissed or destroyed.
 */
package com.ximalaya.ting.android.live.conchugc.components.waitpanel;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.biz.mode.component.IPanelComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public interface IBaseWaitPanel {

    /**
     * Adds nothing to IBasePresenter. The Ent and Radio wait presenters extend IBasePresenter
     * directly, not this interface.
     */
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
