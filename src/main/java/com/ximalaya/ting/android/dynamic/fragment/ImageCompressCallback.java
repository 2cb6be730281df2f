/*
 * Receives compression results and either reports an error on the main thread or starts the upload
 * with the compressed paths and the original items.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ImageCompressCallback implements BitmapUtils.CompressCallback2 {
    final List images;
    final CreateDynamicPresenter2 presenter;

    ImageCompressCallback(CreateDynamicPresenter2 presenter, List images) {
        this.presenter = presenter;
        this.images = images;
    }

    @Override
    public void onFinished(Map<String, Uri> compressOutMap, boolean isNeedUpload) {
        // A null map means compression failed; the error goes to the main thread and no upload
        // starts.
        if (compressOutMap == null) {
            ThreadUtil.postToMain(new CompressErrorTask(this));
            return;
        }
        List<String> paths = new ArrayList<>();
        // Paths follow the map's key iteration order; the original image list is passed alongside
        // unchanged.
        for (String key : compressOutMap.keySet()) {
            paths.add(compressOutMap.get(key).getPath());
        }
        presenter.uploadImages(paths, images);
    }
}
