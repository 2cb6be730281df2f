/*
 * Confirmation callback that plays a radio activity once the user accepts. It optionally flags the
 * play fragment as showing, exits any play-complete recommendation and starts the radio through
 * the player manager. It then lets PlayTools decide whether to move to the play page. Cancel does
 * nothing.
 */
package com.ximalaya.ting.android.host.util.server;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * 播放电台确认回调
 * 用于处理播放电台时的确认操作
 */
final class PlayRadioConfirmCallback implements NetworkUtils.ConfirmNetWorkClickCallBack {
    final boolean showPlayFragment;
    final FragmentActivity activity;
    final Radio radio;
    final View view;

    PlayRadioConfirmCallback(boolean showPlayFragment, FragmentActivity activity, Radio radio, View view) {
        this.showPlayFragment = showPlayFragment;
        this.activity = activity;
        this.radio = radio;
        this.view = view;
    }

    /**
     * 点击确认按钮后的回调
     * 执行播放电台操作
     */
    @Override
    public void onOkCallBack() {
        if (showPlayFragment) {
            // The flag is set before playback starts, and only when the play page is to be shown.
            XmPlayerManager.getInstance(activity).setPlayFragmentIsShowing(true);
        }
        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
        XmPlayerManager.getInstance(activity).playActivityRadio(radio);
        PlayTools.checkToPlayFragmentAndSetPlayerType(activity, showPlayFragment, view, 0);
    }

    /**
     * 点击取消按钮后的回调
     * 不执行任何操作
     */
    @Override
    public void onCancleCallBack() {

    }
}
