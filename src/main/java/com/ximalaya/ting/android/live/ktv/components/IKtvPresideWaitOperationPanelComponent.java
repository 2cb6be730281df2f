/*
 * Contract for the host's panel of users waiting for a seat. It is fed full wait-list responses,
 * single-user update messages and list changes, and it is told whether to show its operation view.
 */
package com.ximalaya.ting.android.live.ktv.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvMicUser;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserUpdateMessage;
import java.util.List;

/**
 * The host's panel of users waiting for a seat.
 */
public interface IKtvPresideWaitOperationPanelComponent {

    interface IView extends IBaseView {

        /**
         * isAll comes with the list so the view can tell a complete list from a partial one.
         */
        void onMicWaitDataChanged(boolean isAll, List<CommonKtvMicUser> micWaitUserList);

        void onReceiveWaitUserListNotifyMessage(CommonKtvWaitUserRsp waitUserRsp);

        void onReceiveWaitUserNotifyMessage(CommonKtvWaitUserUpdateMessage waitUser);

        void updateWaitOperationViewState(boolean show);
    }
}
