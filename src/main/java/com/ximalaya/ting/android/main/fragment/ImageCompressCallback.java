/*
 * Runs after the chosen image has been compressed and picks one of two upload paths by the
 * fragment's needRefresh flag. When the flag is set, the request parameters are sent through
 * CommonRequestM.updataHead with a HeadUploadCallback. Otherwise the fragment's upload task is
 * started with the file's absolute path and the photo album upload type.
 */
package com.ximalaya.ting.android.main.fragment;

import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.upload.UploadType;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ImageCompressCallback implements BitmapUtils.CompressCallback {
    final MyDetailFragment fragment;
    final Map params;
    final File file;
    final Map extraParams;

    ImageCompressCallback(MyDetailFragment myDetailFragment, Map map, File file2, Map map2) {
        fragment = myDetailFragment;
        params = map;
        file = file2;
        extraParams = map2;
    }

    @Override
    public void onFinished(Uri imageUri, boolean z) {
        // The file is added before the branch, so the map carries it on both paths, though only
        // updataHead reads the map here.
        params.put("image", file);
        if (fragment.needRefresh) {
            CommonRequestM.getInstanse().updataHead(params, extraParams, new HeadUploadCallback(ImageCompressCallback.this), true);
            return;
        }
        MyAsyncTask uploadTask = fragment.createUploadTask(file);
        List<String> list = new ArrayList<>();
        list.add(file.getAbsolutePath());
        uploadTask.myexec(list, UploadType.TYPE_PHOTO_ALBUM.name);
    }
}
