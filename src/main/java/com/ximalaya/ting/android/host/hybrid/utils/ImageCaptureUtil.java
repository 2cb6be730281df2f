/*
 * Launches the system camera or crop screen with a fresh temporary JPEG file as the output target
 * and returns that file to the caller. It can also register an image path with the media content
 * provider. The returned file only holds an image after the launched screen writes to it, and the
 * caller's result handling is matched by request code.
 */
package com.ximalaya.ting.android.host.hybrid.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

public class ImageCaptureUtil {
    public static final String TAG = ImageCaptureUtil.class.getName();

    /**
     * 从相机拍摄一张图片
     */
    public static File captureImage(Activity activity) {
        // The file name comes from the current time in milliseconds, so each call gets a new
        // temporary path.
        File file = ToolUtil.getTempImageFile(System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(file));
        try {
            // The result arrives with `REQUEST_CODE_CAPTURE`. The file is returned even if the
            // launch fails.
            activity.startActivityForResult(intent, HybridConstants.REQUEST_CODE_CAPTURE);
        } catch (Exception e) {
            // Only a `SecurityException` shows the permission toast; any other launch failure is
            // swallowed without notice.
            if (e instanceof SecurityException) {
                e.printStackTrace();
                CustomToast.showFailToast(activity.getResources().getString(R.string.host_permission_exception_capture));
            }
        }
        return file;
    }

    /**
     * 保存图片到contextProvider
     *
     * @param path 图片路径
     */
    public static Uri writeImageToContentProvider(Context context, String path, int deviceHeight, int deviceWidth) {
        if (context == null || TextUtils.isEmpty(path)) return Uri.EMPTY;
        XmLogger2.debug(TAG, "writeImageToContextProvider path = " + path);
        ContentValues contentValues = new ContentValues(4);
        contentValues.put(MediaStore.Images.Media.DATA, path);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.WIDTH, deviceWidth);
        contentValues.put(MediaStore.Images.Media.HEIGHT, deviceHeight);
        ContentResolver contentResolver = context.getContentResolver();
        // Inserts into the external image table when external storage is mounted, and into the
        // internal one otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            XmLogger2.debug(TAG, "writeImageToContextProvider EXTERNAL_CONTENT_URI path = " + path);
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                XmLogger2.debug(TAG, "writeImageToContextProvider EXTERNAL_CONTENT_URI uri = " + uri.toString());
            }
            return uri;
        } else {
            XmLogger2.debug(TAG, "writeImageToContextProvider INTERNAL_CONTENT_URI path = " + path);
            Uri uri = contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
            return uri;
        }
    }


    /**
     * 用系统相册裁剪一张图片
     *
     * @param activity 调用者
     * @param uri      图片的uri
     * @param size     裁剪后保存宽高
     * @return 图片文件
     */
    public static File cropImage(Activity activity, Uri uri, int size) {
        // This temporary file receives the cropped image and is returned even if the crop screen
        // could not be started.
        File file = ToolUtil.getTempImageFile(System.currentTimeMillis() + ".jpg");
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The source `Uri` goes through `FileProviderUtil.replaceUriIfNeed` before being
            // handed to the crop activity.
            intent.setDataAndType(FileProviderUtil.replaceUriIfNeed(uri), "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(file));
            intent.putExtra("crop", "true");
            // For this manufacturer the ratio 9998:9999, which is about 0.9999, is sent in place
            // of an exact 1:1.
            if (Build.MANUFACTURER.contains("HUAWEI")) {// 华为手机使用接近1：1的比例9998：9999
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
                XmLogger2.debug("super", "这个是华为手机----");
            } else {
                intent.putExtra("aspectX", 1);// X方向上的比例
                intent.putExtra("aspectY", 1);// Y方向上的比例
                XmLogger2.debug("super", "这个是LowB手机---");
            }
            //宽高
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            FileProviderUtil.setIntentForCameraCrop(intent);
            // The result returns to the activity with request code 12; any exception while
            // launching is only printed.
            activity.startActivityForResult(intent, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File cropImageFromFragment(Fragment fragment, Uri uri, int size) {
        File file = ToolUtil.getTempImageFile(System.currentTimeMillis() + ".jpg");
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(FileProviderUtil.replaceUriIfNeed(uri), "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(file));
            intent.putExtra("crop", "true");
            if (Build.MANUFACTURER.contains("HUAWEI")) {// 华为手机使用接近1：1的比例9998：9999
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
                XmLogger2.debug("super", "这个是华为手机----");
            } else {
                intent.putExtra("aspectX", 1);// X方向上的比例
                intent.putExtra("aspectY", 1);// Y方向上的比例
                XmLogger2.debug("super", "这个是LowB手机---");
            }
            //宽高
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            FileProviderUtil.setIntentForCameraCrop(intent);
            // Launching through the host activity's `startActivityFromFragment` sends the result
            // to this fragment. A fragment with no activity raises a `NullPointerException`, which
            // the `catch` absorbs.
            fragment.getActivity().startActivityFromFragment(fragment,intent,HybridConstants.REQUEST_CODE_FRAGMENT_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

}
