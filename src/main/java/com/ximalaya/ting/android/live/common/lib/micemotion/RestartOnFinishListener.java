/*
 * Finish listener used for showType 1 GIFs. It detaches itself so it fires once, then hides the
 * view after 500 ms through the view's shared hideRunnable instead of hiding immediately.
 */
package com.ximalaya.ting.android.live.common.lib.micemotion;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class RestartOnFinishListener implements FrameSequenceDrawable.OnFinishedListener {

    final SvgGifAnimView view;

    RestartOnFinishListener(SvgGifAnimView view) {
        this.view = view;
    }

    @Override
    public void onFinished(FrameSequenceDrawable frameSequenceDrawable) {
        frameSequenceDrawable.setOnFinishedListener(null);
        LiveHelper.Logger2.log("setGifDrawableConfig: onFinished");
        view.postDelayed(view.hideRunnable, 500);
    }
}
