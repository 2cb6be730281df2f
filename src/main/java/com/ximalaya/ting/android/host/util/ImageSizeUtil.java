/*
 * Finds an image's pixel width and height without decoding its pixels, using bounds-only
 * BitmapFactory decoding. Local paths are measured directly. http URLs are looked up first through
 * the Picasso cache file path and, failing that, through ImageManager's disk-cache stream. Null is
 * returned when no size can be found. It also registers a saved JPEG with the MediaStore and
 * starts a media scan for it.
 */
package com.ximalaya.ting.android.host.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageSizeUtil {
    /**
     * Delegates to the cache lookup; nothing here fetches the image over the network.
     */
    public static Pair<Integer, Integer> getImageSize(String imgUrl) {
        return getImageSizeFromCache(imgUrl);
    }

    public static Pair<Integer, Integer> getImageSizeFromCache(String imgUrl) {
        String picassoPath;
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        } else if (BaseApplication.getTopActivity() == null) {
            return null;
        } else {
            // Anything not starting with "http" is treated as a local file path; the prefix test
            // also matches "https".
            if (!imgUrl.startsWith("http")) {
                Options options = new Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgUrl, options);
                // The local-file pair is returned without a positive-size check, so a file that
                // cannot be decoded yields BitmapFactory's -1 dimensions rather than null.
                return new Pair<>(Integer.valueOf(options.outWidth), Integer.valueOf(options.outHeight));
            }
            picassoPath = ImageManager.from(BaseApplication.getMyApplicationContext()).getPicassoCachePath(imgUrl);
            // An empty cache path, a missing cache file and a file whose bounds are not positive
            // all fall back to the disk-cache stream.
            if (TextUtils.isEmpty(picassoPath)) {
                return getImageSizeFromDiskCache(imgUrl);
            }
            if (new File(picassoPath).exists()) {
                Options options = new Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picassoPath, options);
                // Requiring both dimensions positive skips unreadable cache files; for example, a
                // 0x0 or -1x-1 result falls through to the disk cache.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    return new Pair<>(Integer.valueOf(options.outWidth), Integer.valueOf(options.outHeight));
                }
            } else {
                return getImageSizeFromDiskCache(imgUrl);
            }
            return getImageSizeFromDiskCache(imgUrl);
        }
    }

    public static Pair<Integer, Integer> getImageSizeFromDiskCache(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return null; 
        }
        // A null stream means the URL has no disk-cache entry, so no decode is attempted.
        InputStream inputStream = ImageManager.from(BaseApplication.getMyApplicationContext()).getFromDiskCache(imgUrl);
        if (inputStream == null) {
            return null; 
        }
        final Options options = new Options();
        options.inJustDecodeBounds = true;
        try {
            // inJustDecodeBounds makes decodeStream fill outWidth and outHeight without allocating
            // the bitmap.
            BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            // Closing in finally releases the stream even if decoding throws; a close failure is
            // ignored because the bounds are already read.
            try {
                inputStream.close();
            } catch (IOException e) {
                // nothing more to do once the bounds are read
            }
        }
        Pair<Integer, Integer> pair = null;
        // Only a positive width and height produce a pair; otherwise null means no usable size.
        if (options.outWidth > 0 && options.outHeight > 0) {
            pair = new Pair(Integer.valueOf(options.outWidth), Integer.valueOf(options.outHeight));
        }
        return pair; 
    }

    public static void saveImageToMediaStore(Context context, String path, Bitmap bitmap) {
        // A null context or empty path makes this a no-op. A null bitmap still registers the file,
        // but with 0 for width and height.
        if ((context != null) && (!TextUtils.isEmpty(path))) {
            XmLogger2.log("xm_viewer", "writeImageToContextProvider path = " + path);
            // The keys are raw MediaStore column names for path, MIME type and dimensions, and the
            // MIME type is always JPEG whatever the file holds.
            ContentValues values = new ContentValues(4);
            values.put("_data", path);
            values.put("mime_type", "image/jpeg");
            values.put("width", Integer.valueOf(bitmap != null ? bitmap.getWidth() : 0));
            values.put("height", Integer.valueOf(bitmap != null ? bitmap.getHeight() : 0));
            ContentResolver resolver = context.getContentResolver();
            Uri uri;
            // "mounted" is the MEDIA_MOUNTED state string; when external storage is not mounted,
            // the row goes into the internal volume instead.
            if (Environment.getExternalStorageState().equals("mounted"))
            {
                XmLogger2.log("xm_viewer", "writeImageToContextProvider EXTERNAL_CONTENT_URI path = " + path);
                uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    XmLogger2.log("xm_viewer", "writeImageToContextProvider EXTERNAL_CONTENT_URI uri = " + uri.toString());
                }
            }else{
                XmLogger2.log("xm_viewer", "writeImageToContextProvider INTERNAL_CONTENT_URI path = " + path);
                uri = resolver.insert(Media.INTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    XmLogger2.log("xm_viewer", "writeImageToContextProvider EXTERNAL_CONTENT_URI uri = " + uri.toString());
                }
            }
            // API 19 and later use MediaScannerConnection, whose listener broadcasts the scanned
            // URI. Older versions broadcast the scan intent for the file URI directly.
            if (Build.VERSION.SDK_INT >= 19)
            {
                MediaScannerConnection.scanFile(context, new String[] { path }, null, new MediaScanListener(context));
            }else {
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProviderUtil.fromFile(new File(path))));
            }
        }
    }
}
