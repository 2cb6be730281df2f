/*
 * Bitmap helpers for video covers, plus two side utilities. centerCrop scales a bitmap so its
 * short side equals the target, then cuts the centred square. getFrameAtTime reads a frame through
 * the router's metadata retriever, caps it at 720 wide and turns it upright with rotate.
 * reportError posts a message to the XDCS error service, and scanFile asks the media scanner to
 * index a file.
 */
package com.ximalaya.friend.video.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IMediaMetadataRetriever;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;

import java.io.File;

public class VideoBitmapUtils {

    public static Bitmap centerCrop(Bitmap bitmap, int newSize) {
        if (null == bitmap || newSize <= 0) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // An image smaller than the target on either side comes back unchanged rather than
        // upscaled, so the result is not always a newSize square.
        if (w < newSize || h < newSize) {
            return bitmap;
        }

        int fw = newSize;
        int fh = newSize;
        // The short side scales to newSize and the long side keeps the ratio. For example,
        // 1000x500 with newSize 200 scales to 400x200, then x = (400-200)/2 = 100 and y = 0 crop
        // the middle 200x200.
        int longSide = Math.max(w, h) * newSize / Math.min(w, h);
        int scw;
        int sch;
        // 等比例缩放
        if (w > h) {
            scw = longSide;
            sch = newSize;
        } else {
            scw = newSize;
            sch = longSide;
        }

        Bitmap scBitmap = null;
        Bitmap resultBitmap = null;
        try {
            scBitmap = Bitmap.createScaledBitmap(bitmap, scw, sch, true);
        } catch (Exception e) {
            return null;
        }
        try {
            // 裁剪
            int x = (scw - fw) / 2;
            int y = (sch - fh) / 2;
            Bitmap cropped = Bitmap.createBitmap(scBitmap, x, y, fw, fh);
            // createScaledBitmap returns the source itself when the size already matches, so this
            // check keeps the caller's bitmap from being recycled.
            if (scBitmap != bitmap) {
                scBitmap.recycle();
            }
            resultBitmap = cropped;
        } catch (Exception e) {

        }
        return resultBitmap;
    }

    /**
     * Rotates by alpha degrees through a Matrix into a new bitmap; returns null if that bitmap
     * cannot be created.
     */
    public static Bitmap rotate(Bitmap origin, int alpha) {
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);
        try {
            Bitmap bitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
                    origin.getHeight(), matrix, true);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap getFrameAtTime(String path, long seconds) {
        IMediaMetadataRetriever retriever = null;

        try {
            retriever = Router.getVideoActionRouter().getFunctionAction().getMediaMetaRetriever();
            retriever.setDataSource(path);

            String rotationStr = retriever.extractMetadata("rotate");
            String widthStr = retriever.extractMetadata("video_width");
            String heightStr = retriever.extractMetadata("video_height");

            int width = TextUtils.isEmpty(widthStr) ? 0 : Integer.parseInt(widthStr);
            int height = TextUtils.isEmpty(widthStr) ? 0 : Integer.parseInt(heightStr);
            int rotation = TextUtils.isEmpty(rotationStr) ? 0 : Integer.parseInt(rotationStr);
            // 宽度超过720时按比例缩到720
            int newWidth = Integer.parseInt(widthStr) > 720 ? 720 : width;
            // For example, 1920x1080 gives 720 wide and 720*1080/1920 = 405 high.
            int newHeight = Integer.parseInt(widthStr) > 720 ? (int) ((float) (720 * height) / width) : height;
            Bitmap bitmap = retriever.getScaledFrameAtTime(seconds, newWidth, newHeight);

            // A non-zero rotation tag means the frame is turned upright to match. If rotating
            // fails, a fresh unrotated frame is fetched in place of the one passed to rotate.
            if (rotation != 0) {
                Bitmap rotateBitmap = rotate(bitmap, rotation);
                if (rotateBitmap != null) {
                    bitmap = rotateBitmap;
                } else {
                    bitmap = retriever.getScaledFrameAtTime(seconds, newWidth, newHeight);
                }
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Once obtained, the retriever is released on every path, including when parsing or
            // extraction throws.
            if (retriever != null) {
                retriever.release();
            }
        }
        return null;
    }

    public static void reportError(String error) {
        // Null or empty messages are posted as an empty string; failures to reach the service are
        // only printed.
        if (TextUtils.isEmpty(error)) {
            error = "";
        }

        try {
            IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if (xdcsPost != null) {
                xdcsPost.statErrorToXDCS("VideoException", error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void scanFile(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // FileProviderUtil builds the file's URI for the scan broadcast.
        Uri uri = FileProviderUtil.fromFile(new File(filePath));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

}
