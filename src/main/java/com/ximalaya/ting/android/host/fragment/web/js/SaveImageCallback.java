/*
 * Saves an image that has finished loading into the photo folder and registers it with the media
 * store. It closes the progress dialog, then builds a file name from the URL's MD5 hash plus the
 * URL's suffix and writes the bitmap at full quality. On success it inserts the image into
 * MediaStore and broadcasts a media-scan intent so galleries can see it, then shows a success
 * toast. A failed write shows a failure toast instead.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.player.MD5;

import java.io.File;
import java.io.IOException;

class SaveImageCallback implements ImageManager.DisplayCallback {
    final MyProgressDialog progressDialog;
    final JSAppModule module;

    SaveImageCallback(JSAppModule module, MyProgressDialog progressDialog) {
        this.module = module;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // The dialog is closed first, so it goes away even when nothing ends up being saved.
        this.progressDialog.cancel();
        // Looks for the last occurrence of char code 46; if there is none, the method returns
        // without saving and without telling the user.
        int dotIndex = url.lastIndexOf(46);
        if (dotIndex != -1) {
            // The suffix runs from that character to the end of the URL, so the same URL always
            // maps to the same file name.
            String fileName = MD5.md5(url) + url.substring(dotIndex);
            String filePath = ServiceLocator.getStoragePathManager().getCurSavedPhotoPath() + "/" + fileName;
            File file = FileUtil.fileIsExistCreate(filePath);

            try {
                // The shared quality setting is raised to 100 only for this write and then set
                // back to 70.
                BitmapUtils.mCompressQuality = 100;
                boolean written = BitmapUtils.writeBitmapToFile(bitmap, filePath, fileName);
                BitmapUtils.mCompressQuality = 70;
                if (written) {
                    // Inserts a copy into the media store, then asks the media scanner to index
                    // the written file.
                    MediaStore.Images.Media.insertImage(this.module.mContext.getContentResolver(), file.getAbsolutePath(), "ExampleApp", "");
                    this.module.mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProviderUtil.fromFile(file)));
                    CustomToast.showSuccessToast("保存成功");
                } else {
                    this.module.showToastShort("保存失败");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
