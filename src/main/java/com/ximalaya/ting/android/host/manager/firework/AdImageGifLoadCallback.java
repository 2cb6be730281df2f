/*
 * Receives a decoded GIF for the ad image fragment. A drawable is shown on the fragment's
 * background image and reported as success; a null result deletes the file at filePath and reports
 * failure.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.support.rastermill.FrameSequenceDrawable;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.GifHelper;
import com.ximalaya.ting.android.framework.util.FileUtil;

class AdImageGifLoadCallback implements GifHelper.LoadCallback {
    final FireworkForAdImageFragment.AdImageCallback closure;
    final FireworkForAdImageFragment fragment;
    final String filePath;

    AdImageGifLoadCallback(FireworkForAdImageFragment.AdImageCallback closure, FireworkForAdImageFragment fragment, String filePath) {
        this.closure = closure;
        this.fragment = fragment;
        this.filePath = filePath;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable frameSequenceDrawable) {
        // A null drawable means the GIF could not be decoded.
        if (frameSequenceDrawable != null) {
            if (fragment.backgroundImage != null) {
                fragment.backgroundImage.setVisibility(View.VISIBLE);
                fragment.backgroundImage.setImageDrawable(frameSequenceDrawable);
            }
            if (fragment != null) {
                fragment.onLoadSuccess();
            }
        } else {
            // The file that failed to decode is removed, so the same bytes are not shown again
            // from this path.
            FileUtil.deleteDir(filePath);
            if (fragment != null) {
                fragment.onLoadFail();
            }
        }
    }
}
