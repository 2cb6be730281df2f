/*
 * Declares the stage's MVP view and presenter. The view gets the room view and its root view,
 * switches between empty, waiting, confirming and singing states, and shows lyrics and playback
 * time. The presenter requests the stage status and handles the room's song-status message.
 */
package com.ximalaya.ting.android.live.ktv.components;

import android.view.View;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.ktv.entity.lyric.LyricsModel;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongItem;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.view.KtvLyricView;

/**
 * The stage of the KTV room: the song being sung and its lyrics.
 */
public interface IKtvStageComponent {

    interface IView extends IBaseView {

        void init(IKtvRoom.IView iView, View view);

        void updateCommonUi();

        KtvLyricView getLyricView();

        /**
         * reqStageStatus and onReceiveRoomSongStatus appear on both the view and the presenter, so
         * either side can be given them.
         */
        void reqStageStatus();

        void onReceiveRoomSongStatus(CommonRoomSongStatusRsp status);

        void showEmptyUI();

        void showIngUI();

        void onLyricLoadError();

        void resetLyricState();

        long getCurrentShowLyricSongId();

        void stopLyricAnim();

        void showLyric(LyricsModel lyricItem);

        void updateTime(long currentTime);

        void showWaitUI();

        void showConfirmDialog(CommonSongItem songItem);

        void showConfirmUI();

        void onCurrentUserStreamTypeChanged(int streamType);
    }

    interface IPresenter extends IBasePresenter {

        void reqStageStatus();

        void onReceiveRoomSongStatus(CommonRoomSongStatusRsp status);
    }
}
