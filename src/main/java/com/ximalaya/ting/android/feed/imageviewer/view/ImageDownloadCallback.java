/*
 * Reacts to the end of an image download. If a saved file already exists for the URL, it reports
 * that path in a toast; otherwise it writes the downloaded bitmap to storage. Failures show a
 * toast, and progress is only logged.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ximalaya.ting.android.feed.imageviewer.IBitmapDownloadCallback;
import com.ximalaya.ting.android.feed.imageviewer.util.FileUtil2;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ImageDownloadCallback implements IBitmapDownloadCallback {
    final ImageItemView itemView;
    final String url;

    ImageDownloadCallback(ImageItemView itemView, String url) {
        this.itemView = itemView;
        this.url = url;
    }

    @Override
    public void onDownloadSuccess(String url, Bitmap bitmap, String loadedFrom) {
        // The GIF flag comes from the URL given at construction, while the saved-path lookup uses
        // the URL passed to this callback.
        String savePath = FileUtil2.getSavedPath(url, this.url.contains(".gif"));
        if (!TextUtils.isEmpty(savePath)) {
            CustomToast.showSuccessToast("文件已保存在" + savePath, 0L);
        } else {
            FileUtil2.saveBitmap(bitmap, url, this.url.contains(".gif"));
        }
    }

    @Override
    public void onDownloadFail(String url, String loadedFrom) {
        CustomToast.showSuccessToast("保存失败");
    }

    @Override
    public void progress(String url, int progress) {
        XmLogger2.log("xm_log", "download progress " + progress);
    }
}
