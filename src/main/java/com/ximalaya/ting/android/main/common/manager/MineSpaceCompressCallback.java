/*
 * Relays image compression events to the chooser's result callback. Start becomes onCompressStart,
 * and finish passes the compressed Uri to onImageCompose.
 */
package com.ximalaya.ting.android.main.common.manager;

import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;

class MineSpaceCompressCallback implements BitmapUtils.CompressCallbackEx {

    final MineSpaceImageChooser chooser;

    MineSpaceCompressCallback(MineSpaceImageChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onFinished(Uri compressedUri, boolean hasCutImg) {
        // resultCallback is read again at each event, so a callback cleared mid-compression is
        // skipped; hasCutImg is not passed on.
        if (chooser.resultCallback != null) {
            chooser.resultCallback.onImageCompose(compressedUri);
        }
    }

    @Override
    public void onStart() {
        if (chooser.resultCallback != null) {
            chooser.resultCallback.onCompressStart();
        }
    }
}
