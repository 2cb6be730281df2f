/*
 * Supplies the image viewer with screen size and tablet detection through PadAdaptUtil. Width and
 * height are measured against the top activity, looked up on every call, while the tablet check
 * uses the application context.
 */
package com.ximalaya.ting.android.main;

import com.ximalaya.ting.android.feed.imageviewer.IPadCompat;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;

class PadCompatImpl implements IPadCompat {
    final ImageViewerInitializer host;

    PadCompatImpl(ImageViewerInitializer imageViewerInitializer) {
        this.host = imageViewerInitializer;
    }

    @Override
    public int getScreenHeight() {
        // The result follows whichever activity is on top at the moment of the call.
        return PadAdaptUtil.getHeight(BaseApplication.getTopActivity());
    }

    @Override
    public int getScreenWidth() {
        return PadAdaptUtil.getWidth(BaseApplication.getTopActivity());
    }

    @Override
    public boolean isPad() {
        return PadAdaptUtil.isPad(BaseApplication.getMyApplicationContext());
    }
}
