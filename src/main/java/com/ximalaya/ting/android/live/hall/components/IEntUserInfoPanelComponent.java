package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;

public interface IEntUserInfoPanelComponent {

    interface IOnClickAtListener {
        /**
         * Receives the nickname tapped for an @ mention.
         */
        void onClickAt(String nickname);
    }


    interface IPresenter extends IBasePresenter {

    }


    interface IView extends IBaseView {
        /**
         * status, role and isAdmin decide what the panel shows for userId.
         */
        void show(long userId, int status, int role, long subChannelId, boolean isAdmin);

        void setOnAtListener(IOnClickAtListener iOnClickAtListener);

    }

}
