package com.ximalaya.ting.android.live.ktv.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;

/**
 * The panel with a user's card in the KTV room.
 */
public interface IKtvUserInfoPanelComponent {

    interface IOnClickAtListener {
        /**
         * Receives the nickname tapped for an @ mention.
         */
        void onClickAt(String nickname);
    }

    interface IView extends IBaseView {

        void show(long roomId, int currentUserRole, long targetUid, boolean isMicOpen);

        void setOnAtListener(IOnClickAtListener listener);
    }
}
