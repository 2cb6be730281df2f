/*
 * Contract for the KTV room's background view. It is set up with the component container, root
 * view, room id and host uid, and sets a background from a URL or on a given view, with a default
 * resource id available.
 */
package com.ximalaya.ting.android.live.ktv.components;

import android.view.View;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;

/**
 * Room background of the KTV room.
 */
public interface IKtvBackgroundComponent {

    interface IView extends IBaseView {

        int getDefaultBackgroundResId();

        void initBackgroundPanel(IKtvRoom.IView view, View rootView);

        void setViewBackground(View view);

        void updateRoomBackGround(String backgroundUrl);

        void init(IComponentContainer componentContainer, View view, long roomId, long hostUid);

        void onDestroy();
    }
}
