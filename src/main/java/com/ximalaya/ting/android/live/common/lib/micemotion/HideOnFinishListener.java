/*
 * Finish listener attached to decoded GIFs when the view's showType is not 1. When playback ends
 * it detaches itself, so it fires once, and hides the view immediately.
 */
package com.ximalaya.ting.android.live.common.lib.micemotion;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class HideOnFinishListener implements FrameSequenceDrawable.OnFinishedListener {

    final SvgGifAnimView view;

    HideOnFinishListener(SvgGifAnimView view) {
        this.view = view;
    }

    @Override
    public void onFinished(FrameSequenceDrawable frameSequenceDrawable) {
        frameSequenceDrawable.setOnFinishedListener(null);
        LiveHelper.Logger2.log("setGifDrawableConfig: onFinished");
        view.hideView();
    }
}
