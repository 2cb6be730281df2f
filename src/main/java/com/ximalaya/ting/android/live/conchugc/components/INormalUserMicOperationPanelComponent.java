/*
 * Mic operation panel for ordinary users: it receives the current user's mic status syncs and
 * stream type. Its host view handles mic clicks and supplies the child fragment manager and
 * context.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;

public interface INormalUserMicOperationPanelComponent {

    interface IView {

        void onNormalUserMicClick();

        FragmentManager getChildFragmentManager();

        Context getContext();

    }

    void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp commonEntUserStatusSynRsp);

    void updateStreamType(int streamType);

}
