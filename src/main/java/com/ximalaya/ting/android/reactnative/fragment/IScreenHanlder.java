/*
 * Operations that a React Native page container exposes: root view, back/finish flag, full-screen
 * padding, a lazily made emotion selector and the play-button widget.
 */
package com.ximalaya.ting.android.reactnative.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.view.other.EmotionSelector;

public interface IScreenHanlder {

    boolean FLAG_BACK = true;

    boolean FLAG_FINISH_RN = false;

    View getReactRootView();

    void setFinishFlag(boolean flag);

    boolean setFullScreen(boolean is);

    /**
     * 创建表情选择器，第一次调用有效
     */
    EmotionSelector createEmotionSelector();

    boolean showPlayBtn(boolean flag);

}
