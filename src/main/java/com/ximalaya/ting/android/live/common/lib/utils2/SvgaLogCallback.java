/*
 * Playback listener that only writes each SVGA event to the noble-entrance log tag, including the
 * frame index and progress on every step. It has no effect on playback.
 */
package com.ximalaya.ting.android.live.common.lib.utils2;

import com.opensource.svgaplayer.SVGACallback;
import com.ximalaya.ting.android.xmutil.XmLogger2;

final class SvgaLogCallback implements SVGACallback {
    @Override
    public void onFinished() {
        XmLogger2.log(NobleEnterBgUtil.getTag(), "onFinished");
    }

    @Override
    public void onPause() {
        XmLogger2.log(NobleEnterBgUtil.getTag(), "onPause");
    }

    @Override
    public void onRepeat() {
        XmLogger2.log(NobleEnterBgUtil.getTag(), "onRepeat");
    }

    @Override
    public void onStart() {
        XmLogger2.log(NobleEnterBgUtil.getTag(), "onStart");
    }

    @Override
    public void onStep(int i, double v) {
        // Called once per frame, so this logs a line for every frame played.
        XmLogger2.log(NobleEnterBgUtil.getTag(), "onStep, frame = " + i + ", percentage = " + v);
    }
}
