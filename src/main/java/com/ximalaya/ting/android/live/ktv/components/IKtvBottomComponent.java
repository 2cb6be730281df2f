/*
 * Contract for the KTV room's bottom bar. The room sets it up with init, passing an IClickListener
 * that receives the bar's taps. After that it is kept in step with song status, entertainment
 * mode, the user's role and mic state, and it is torn down with destroy.
 */
package com.ximalaya.ting.android.live.ktv.components;

import android.view.View;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserInfoModel;

/**
 * The bottom bar of the KTV room.
 */
public interface IKtvBottomComponent {

    void init(IClickListener listener, IComponentContainer componentContainer, View view, long roomId);

    void destroy();

    void onReceiveSongStatus(CommonRoomSongStatusRsp commonRoomSongStatusRsp);

    void setEntMode(int mode);

    void updateUiByRole(KtvUserInfoModel userInfo);

    void updateUiForMicOpenOrClose(boolean highOpen);

    void resume();

    /**
     * Taps on the KTV bottom bar, handed to the room.
     */
    interface IClickListener {

        void bottomClickInput();

        void bottomClickMicNormal();

        void bottomClickMicState(KtvSeatInfo seatInfo);

        void bottomClickMicEmotion();

        void bottomClickMoreAction();

        /**
         * Boxed Integer, so the count may be passed as null.
         */
        void bottomClickMusicNote(Integer musicSymbolCount);

        void bottomClickShare();
    }
}
