/*
 * Answers the image viewer's debug query by reading the shared ConstantsOpenSdk.isDebug flag on
 * every call, so a later change to that flag shows through at once.
 */
package com.ximalaya.ting.android.main;

import com.ximalaya.ting.android.feed.imageviewer.IDebugger;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

class DebuggerImpl implements IDebugger {
    final ImageViewerInitializer host;

    DebuggerImpl(ImageViewerInitializer imageViewerInitializer) {
        this.host = imageViewerInitializer;
    }

    @Override
    public boolean isDebug() {
        return ConstantsOpenSdk.isDebug;
    }
}
