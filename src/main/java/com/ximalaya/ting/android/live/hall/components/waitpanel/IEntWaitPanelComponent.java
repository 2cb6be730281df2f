package com.ximalaya.ting.android.live.hall.components.waitpanel;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;

/**
 * Its IPresenter does not extend IBaseWaitPanel.IPresenter.
 */
public interface IEntWaitPanelComponent {

    interface IPresenter extends IBasePresenter {

    }

    interface IView extends IBaseWaitPanel.IView {

        void showWaitPanel(int type);

        void showGuestWaitPanel();
    }
}
