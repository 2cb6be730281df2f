/*
 * Contract for the view of the music notes a listener collects: it shows a countdown from a
 * MusicSymbolModel, a not-logged-in state and a successful receipt.
 */
package com.ximalaya.ting.android.live.ktv.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.ktv.mode.data.MusicSymbolModel;

/**
 * The music notes a KTV listener collects and gives.
 */
public interface IKtvMusicSymbolComponent {

    interface IView extends IBaseView {

        void getMusicSymbolDutation();

        void receiveSymbolSuccess();

        void showSymbolCountdown(MusicSymbolModel symbolModel);

        void showSymbolWithoutLogged();
    }
}
