/*
 * Receives the result of a bitmap compression, turns each resulting Uri into a file path, and
 * hands the paths, together with the original items and the async listener, to
 * UploadPicUtil.uploadLocalFiles.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UploadCompressCallback implements BitmapUtils.CompressCallback2 {

    final List items;
    final UploadPicUtil.IAsyncListener listener;
    final UploadPicUtil uploadUtil;

    UploadCompressCallback(UploadPicUtil uploadUtil, List items, UploadPicUtil.IAsyncListener listener) {
        this.uploadUtil = uploadUtil;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onFinished(Map<String, Uri> map, boolean isTimeOut) {
        if (map == null) {
            // A null map ends here without notifying the listener, so the caller gets no callback.
            return;
        }
        List<String> filePathList = new ArrayList<>();
        Set<String> keys = map.keySet();
        // The paths follow the map's key iteration order.
        for (String key : keys) {
            Uri uri = map.get(key);
            String path = uri.getPath();
            filePathList.add(path);
        }
        uploadUtil.uploadLocalFiles(filePathList, items, listener);
    }
}
