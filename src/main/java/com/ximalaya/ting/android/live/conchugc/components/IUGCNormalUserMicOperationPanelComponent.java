/*
 * Contract between the mic panel for normal users and the view that hosts it. The view supplies a
 * context, a child fragment manager and a mic-click hook. The panel receives status sync messages
 * for the current user's mic and changes of stream role type.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;

public interface IUGCNormalUserMicOperationPanelComponent {


    interface IView {

        Context getContext();

        FragmentManager getChildFragmentManager();

        /**
         * 普通用户上麦 点击事件
         */
        void onNormalUserMicClick();
    }


    /**
     * 当前用户麦位状态改变通知
     *
     * @param message 通知
     */
    void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp message);

    /**
     * 连麦模式切换
     */
    void updateStreamType(int roleType);
}
