/*
 * Gift panel contract on top of IGiftComponent. The panel can be opened for a chat or for a
 * specific receiver, fed online-user lists, and asked to send a gift directly. It reports its
 * dismissal through EntGiftPanelComponent's callback type.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import com.ximalaya.ting.android.live.biz.mode.component.IGiftComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.EntGiftPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;

public interface IEntGiftPanelComponent {
    interface IView extends IGiftComponent {

        void show(long subChannelId, long userId, long receiverId);

        void show(long subChannelId, long chatId);

        boolean isGiftPanelShowing();

        void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp onlineUserRsp);

        void sendGiftToUser(long chatId, long receiverId, long giftId, String giftExt);

        void onLifeCycleDestroy();

        void setDismissCallback(EntGiftPanelComponent.IDismissCallback iDismissCallback);

    }

}
