/*
 * Receives a frame-sequence drawable loaded through GifHelper for a ListPlayableLayout and stores
 * it on that layout with bounds of 40 by 18 dp. It starts the drawable if the layout is playing,
 * otherwise it shows the static first frame.
 */
package com.ximalaya.ting.android.sea.view;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.framework.manager.GifHelper;
import com.ximalaya.ting.android.framework.util.BaseUtil;

class ListPlayableLayout$1 implements GifHelper.LoadCallback {
    final ListPlayableLayout layout;

    ListPlayableLayout$1(ListPlayableLayout listPlayableLayout) {
        layout = listPlayableLayout;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        // A null result leaves the layout's existing drawable untouched.
        if (drawable != null) {
            layout.mFrameSequenceDrawable = drawable;
            layout.mFrameSequenceDrawable.setBounds(0, 0, BaseUtil.dp2px(layout.getContext(), 40.0F), BaseUtil.dp2px(layout.getContext(), 18.0F));
            // Playback state is read when the load finishes, so a load that completes after
            // playback has stopped shows the idle frame.
            if (layout.isPlaying()) {
                layout.mPlayAnimationView.setImageDrawable(layout.mFrameSequenceDrawable);
                layout.mFrameSequenceDrawable.start();
            } else {
                layout.mPlayAnimationView.setImageResource(layout.mAnimationFrame[0]);
            }
        }
    }
}
