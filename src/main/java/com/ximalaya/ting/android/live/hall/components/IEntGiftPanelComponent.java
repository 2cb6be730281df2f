/*
 * Declares the gift panel view contract for the hall room: showing the panel with or without a
 * default selected user, reporting whether it is open, taking online-user updates, a dismiss
 * callback and destroy.
 */
package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.biz.mode.component.IGiftComponent;
import com.ximalaya.ting.android.live.hall.components.impl.EntGiftPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;

/**
 * 礼物面板相关
 */
public interface IEntGiftPanelComponent {
    interface IView extends
            IGiftComponent {
        void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp rsp);

        void show(long chatRoomId, long anchorId, long defaultSelectedUserId);

        boolean isGiftPanelShowing();

        void show(long chatRoomId, long anchorId);

        void setDismissCallback(EntGiftPanelComponent.IDismissCallback callback);

        void onLifeCycleDestroy();
    }
}
