/*
 * Forwards image compression results to ActImageController.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;

import java.util.Map;

class ImageCompressCallback implements BitmapUtils.CompressCallback2 {
    final ActImageController imageController;

    ImageCompressCallback(ActImageController imageController) {
        this.imageController = imageController;
    }

    /**
     * Each call passes the map of results to handleCompressedUris, whatever isAllFinished says.
     */
    @Override
    public void onFinished(Map<String, Uri> compressResult, boolean isAllFinished) {
        imageController.handleCompressedUris(compressResult);
    }
}
