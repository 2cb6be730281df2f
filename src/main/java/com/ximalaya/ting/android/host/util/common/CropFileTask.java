/*
 * Copies the image behind a Uri into a target file and reports the outcome. It resolves the Uri to
 * a local path, decodes it to a Bitmap and writes it to the file, then posts success through
 * CropSuccessRunnable. When the path or the file is missing, it reports failure through
 * ImageCropUtil.notifyFailOnUi.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;

import java.io.File;

final class CropFileTask implements Runnable {
    final Uri uri;
    final File file;
    final Activity activity;
    final ImageCropUtil.ICropImageCallBack callback;
    CropFileTask(Uri uri, File file, Activity activity, ImageCropUtil.ICropImageCallBack cropCallback) {
        this.uri = uri;
        this.file = file;
        this.activity = activity;
        this.callback = cropCallback;
    }
    @Override
    public void run() {
        try {
            String filePath = FileProviderUtil.getFilePathFromUri(uri);
            if (filePath != null) {
                Bitmap bt = BitmapFactory.decodeFile(filePath);
                if(file != null){
                    BitmapUtils.writeBitmapToFile(bt, file.getAbsolutePath(), file.getName());
                    // Success is posted with runOnUiThread so the callback runs on the UI thread,
                    // whichever thread runs this task. The runnable reads callback and file back
                    // from this task.
                    activity.runOnUiThread(new CropSuccessRunnable(this));
                }else{
                    ImageCropUtil.notifyFailOnUi(activity, callback);
                }
            }else{
                ImageCropUtil.notifyFailOnUi(activity, callback);
            }
        } catch (Exception e) {
            // Exceptions are only printed; no callback fires on this path.
            e.printStackTrace();
        }
    }
}
