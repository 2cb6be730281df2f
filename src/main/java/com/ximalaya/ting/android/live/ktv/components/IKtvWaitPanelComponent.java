/*
 * Declares the view of the seat-request panel. It has two set-up calls: init takes the component
 * container, a root view and two longs, and initWaitPanel takes the room view and a fragment
 * manager. After that it takes wait-list and wait-user update messages, the stream role type, and
 * requests to show or dismiss the panel.
 */
package com.ximalaya.ting.android.live.ktv.components;

import android.view.View;
import androidx.fragment.app.FragmentManager;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;

/**
 * The panel where a listener asks for a seat.
 */
public interface IKtvWaitPanelComponent {

    interface IView extends IBaseView {

        void init(IComponentContainer iComponentContainer, View view, long l, long l1);

        void initWaitPanel(IKtvRoom.IView roomView, FragmentManager fragmentManager);

        void onReceiveWaitUserListNotifyMessage(CommonKtvWaitUserRsp data);

        void onReceiveWaitUserNotifyMessage(CommonKtvWaitUserUpdateMessage waitUserUpdateMessage);

        void setStreamRoleType(int streamRoleType);

        void showWaitPanel(int clickType);

        void dismiss();
    }
}
