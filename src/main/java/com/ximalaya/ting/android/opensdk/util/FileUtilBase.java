package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.io.File;

/**
 * File helpers: the app's private root folder, images decoded to a size, and urls fit for the
 * free-flow proxy.
 */
public class FileUtilBase {

    /**
     * The folder holding the app's "files" folder: on external storage when there is one.
     */
    public static String getPrivateRootDir(Context context) {
        File files = null;
        try {
            files = context.getExternalFilesDir(null);
        } catch (Exception e) {
            // no external storage
        }
        if (files == null) {
            files = context.getFilesDir();
        }
        return files.getParent();
    }

    /**
     * The image at path, scaled down by a power of two to about w x h.
     */
    public static Bitmap decode(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (w > 0 && h > 0) {
            while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The free-flow proxy carries plain http only: while it is in use, https urls go as http.
     */
    public static String reduceHttpsToHttp(Context context, String url) {
        if (url == null || !url.startsWith("https")) {
            return url;
        }
        IFreeFlowService service = FreeFlowServiceUtil.getFreeFlowService();
        if (service != null && service.isUsingFreeFlow()) {
            return "http" + url.substring("https".length());
        }
        return url;
    }

    /**
     * Deletes the file, or the folder with all it holds, without asking whether it is a
     * download.
     */
    public static void deleFileNoCheckDownloadFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleFileNoCheckDownloadFile(child);
            }
        }
        file.delete();
    }
}
