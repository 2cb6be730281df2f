/*
 * Image-loader callback that saves a displayed image into the current photo directory and answers
 * the JS callback. The name is the MD5 of the image URI plus its extension, which is kept only
 * when the last dot falls after the last slash. A bitmap is written at full quality. With no
 * bitmap, a .gif request is copied from the local file at imageUri. A saved file is added to the
 * media store before success is reported.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.hybrid.utils.FileUtils2;
import com.ximalaya.ting.android.host.util.ImageSizeUtil;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.player.MD5;

import java.io.File;
import java.io.IOException;

class SaveImageDisplayCallback implements ImageManager.DisplayCallback {
    final DownloadImageAction action;
    final MyProgressDialog dialog;
    final String imageUrl;


    final IHybridContainer container;

    final BaseJsSdkAction.ActionCallback callback;

    SaveImageDisplayCallback(DownloadImageAction action, MyProgressDialog dialog, String url,  IHybridContainer container, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.dialog = dialog;
        imageUrl = url;
        this.container = container;
        this.callback = callback;
    }


    @Override
    public void onCompleteDisplay(String imageUri, Bitmap loadedImage) {
        dialog.cancel();
        // A URI with no dot anywhere returns without responding.
        int suffixIndex = imageUri.lastIndexOf('.');
        if (suffixIndex == -1) {
            return;
        }
        // For a/b.png the extension is .png. For a.b/c the last slash comes after the dot, so no
        // extension is added.
        final String fileName = MD5.md5(imageUri) + (imageUri.lastIndexOf('/') > suffixIndex ? "" : imageUri.substring(suffixIndex));
        String savePath = ServiceLocator.getStoragePathManager().getCurSavedPhotoPath() + "/" + fileName;
        // Held in a one-element array so that the gif branch can replace the file reference.
        final File[] imageFile = {FileUtil.fileIsExistCreate(savePath)};
        boolean flag = false;
        try {
            if (loadedImage != null) {
                // The quality is a shared static field, raised to 100 only around this write and
                // then set to 70.
                BitmapUtils.mCompressQuality = 100;
                flag = BitmapUtils.writeBitmapToFile(loadedImage, savePath, fileName);
                BitmapUtils.mCompressQuality = 70;
            } else if (imageUrl.endsWith(".gif")) {
                File source = new File(imageUri);
                if (source.exists()) {
                    FileUtils2.copyFile(source, new File(savePath));
                    imageFile[0] = new File(savePath);
                    flag = true;
                }
            }
            if (flag) {
                ImageSizeUtil.saveImageToMediaStore(container.getActivityContext(), imageFile[0].getAbsolutePath(), null);
                // Success is reported only while the container still has an Activity.
                if (container.getActivityContext() != null) {
                    callback.respond(NativeResponse.success(savePath));
                    CustomToast.showSuccessToast("保存成功");
                }

            } else {
                callback.respond(NativeResponse.fail(-1L, "保存失败，内容为空"));
                CustomToast.showFailToast("保存失败");
            }
        } catch (IOException e) {
            callback.respond(NativeResponse.fail(-1L, "磁盘写入失败"));
            CustomToast.showFailToast("保存失败");
            e.printStackTrace();
        }
    }
}
