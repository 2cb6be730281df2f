package com.ximalaya.ting.android.live.hall.components;

import android.view.View;

import com.ximalaya.ting.android.live.biz.mode.component.IPanelComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;

/**
 * Contract for the room background panel.
 */
public interface IEntBackgroundComponent {


    interface IPresenter extends IBasePresenter {

    }

    interface IView<T extends IBasePresenter> extends IPanelComponent {

        /**
         * Supplies the host room and the view the background is drawn into.
         */
        void initBackgroundPanel(IEntHallRoom.IView rootComponent, View view);

        void updateRoomBackGround(String backGroundUrl);

        void onDestory();
    }

}
