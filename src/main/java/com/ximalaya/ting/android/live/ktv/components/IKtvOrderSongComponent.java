/*
 * Contract for the KTV song ordering panel. It is initialised with the room view, then fed full
 * song lists and list updates from room messages, along with user-type changes. It shows or
 * dismisses the panel and answers whether the logged-in user has ordered a song.
 */
package com.ximalaya.ting.android.live.ktv.components;

import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongList;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongListUpdate;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import java.util.List;

/**
 * The song ordering panel of the KTV room.
 */
public interface IKtvOrderSongComponent {

    interface IView extends IBaseView {

        void init(IKtvRoom.IView roomView);

        void showOrderSongPanel();

        /**
         * Lets the room hand the panel's finish listener to whatever page it opens.
         */
        IFragmentFinish getOrderSongFinishListener();

        boolean isCurrentLoginUserOrderedSong();

        void onReceiveSongListMessage(CommonSongList message);

        void onUpdateSongList(CommonSongList songList);

        void onUserTypeChanged();

        void onReceiveSongListUpdateMessage(CommonSongListUpdate message);

        void updateData();

        void onOrderedSong(List songList);

        void dismiss();
    }
}
