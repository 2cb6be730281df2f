/*
 * Finishes a gallery save once the storage permission check returns. When permission is granted,
 * it inserts the image file into MediaStore with the given title and description, then broadcasts
 * a media-scan request for that file. When permission is refused, it only shows a failure toast,
 * and only in debug builds.
 */
package com.ximalaya.ting.android.main.chatutil;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

final class SaveImageListener implements IMainFunctionAction.IPermissionListener {
    final Context context;
    final String imagePath;
    final String imageTitle;
    final String imageDescription;

    SaveImageListener(Context context, String imagePath, String imageTitle, String imageDescription) {
        this.context = context;
        this.imagePath = imagePath;
        this.imageTitle = imageTitle;
        this.imageDescription = imageDescription;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        try {
            // insertImage reads the file at imagePath. A missing file throws
            // FileNotFoundException, and the scan broadcast below is then skipped.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, imageTitle, imageDescription);
            context.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProviderUtil.fromFile(new File(imagePath))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // In release builds a failed save gives no feedback; only debug builds show the toast.
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showFailToast("保存失败");
            }

        }
    }

    @Override
    public void userReject(Map<String, Integer> grantResult) {
        if (ConstantsOpenSdk.isDebug) {
            CustomToast.showFailToast("保存失败");
        }
    }
}
