package com.ximalaya.ting.android.live.hall.components;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.biz.mode.component.IPanelComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;

public interface IPrivateChatComponent {
    interface IPresenter extends IBasePresenter {

    }

    interface IView<T extends IBasePresenter> extends IPanelComponent {

        void initPrivateChatView(BaseFragment2 rootFragment, View fragmentChildLayout);

        /**
         * Returns true when the private chat view consumed the back press.
         */
        boolean onBackPress();

        void showMsgCenter();

        /**
         * Opens a chat with targetId under the display name.
         */
        void showPrivateChatView(long targetId, String name);

        void hidePrivateChatView();

        void updateOnMic(boolean onMic);

        void onDestory();

    }

}
