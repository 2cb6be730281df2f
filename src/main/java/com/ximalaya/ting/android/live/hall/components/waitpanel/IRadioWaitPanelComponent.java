package com.ximalaya.ting.android.live.hall.components.waitpanel;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;

public interface IRadioWaitPanelComponent {

    interface IPresenter extends IBasePresenter {

    }

    interface IView extends IBaseWaitPanel.IView {

        /**
         * Boxed Boolean, so callers may pass null as well as true/false.
         */
        void showWaitPanel(Boolean isOpenGuardianPanel);

    }
}
