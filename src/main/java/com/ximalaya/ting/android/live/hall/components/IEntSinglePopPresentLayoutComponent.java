package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;

public interface IEntSinglePopPresentLayoutComponent {
    interface IPresenter extends IBasePresenter {

    }

    interface IView extends IBaseView {
        void show();

        boolean isHidden();

        /**
         * Takes a View visibility constant despite the parameter name.
         */
        void setVisibility(int gone);

        void addGiftShowTask(Object task);

        /**
         * The gift queue is bound to a sub-channel; clearQueue drops pending tasks.
         */
        void initGiftQueue(long subChannelId);

        void clearQueue();
    }

}
