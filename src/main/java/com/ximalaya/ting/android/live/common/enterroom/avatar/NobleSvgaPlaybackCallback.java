/*
 * Playback listener that loadFromUrl sets on the SVGAView. Each event is only written to the log
 * under NobleAvatarLoader's tag, and nothing here changes playback. onStep logs the frame index
 * and progress on every step the view reports.
 */
package com.ximalaya.ting.android.live.common.enterroom.avatar;

import com.opensource.svgaplayer.SVGACallback;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class NobleSvgaPlaybackCallback implements SVGACallback {
    final NobleAvatarLoader loader;

    NobleSvgaPlaybackCallback(NobleAvatarLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFinished() {
        XmLogger2.log(NobleAvatarLoader.getTag(), "onFinished");
    }

    @Override
    public void onPause() {
        XmLogger2.log(NobleAvatarLoader.getTag(), "onPause");
    }

    @Override
    public void onRepeat() {
        XmLogger2.log(NobleAvatarLoader.getTag(), "onRepeat");
    }

    @Override
    public void onStart() {
        XmLogger2.log(NobleAvatarLoader.getTag(), "onStart");
    }

    @Override
    public void onStep(int frame, double percentage) {
        XmLogger2.log(NobleAvatarLoader.getTag(), "onStep, frame = " + frame + ", percentage = " + percentage);
    }
}
