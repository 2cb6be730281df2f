/*
 * Grabs a single video frame as a Bitmap. getVideoFrame reads the rotation and size metadata
 * through a router-supplied retriever, caps the width at MAX_WIDTH while keeping the aspect ratio,
 * and asks for a scaled frame. When the metadata gives a nonzero angle, it rotates the frame with
 * rotateBitmap. Any exception yields null, and the retriever is released in every case once
 * obtained.
 */
package com.ximalaya.ting.android.live.common.lib.utils.mp4background;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IMediaMetadataRetriever;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

public class LiveVideoHelper {

    public static final String KEY_VIDEO_WIDTH = "video_width";
    public static final String KEY_VIDEO_HEIGHT = "video_height";
    public static final String KEY_ROTATE = "rotate";
    public static final int MAX_WIDTH = 750;

    public static Bitmap getVideoFrame(final String uri, long timeUs) {
        IMediaMetadataRetriever retriever = null;
        try {
            retriever = Router.getVideoActionRouter().getFunctionAction().getMediaMetaRetriever();
            retriever.setDataSource(uri);
            String rotate = retriever.extractMetadata(KEY_ROTATE);
            String width = retriever.extractMetadata(KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(KEY_VIDEO_HEIGHT);
            int videoWidth = TextUtils.isEmpty(width) ? 0 : Integer.parseInt(width);
            int videoHeight = TextUtils.isEmpty(width) ? 0 : Integer.parseInt(height);
            int rotateInt = TextUtils.isEmpty(rotate) ? 0 : Integer.parseInt(rotate);
            int widthInt = Integer.parseInt(width);
            if (widthInt > MAX_WIDTH){
                // The height is scaled by the same factor as the width: a 1080x1920 video becomes
                // 750x1333, since 1920*750/1080 = 1333.3 and the cast truncates.
                videoHeight = (int) ((float) (videoHeight * MAX_WIDTH) / videoWidth);
                videoWidth = MAX_WIDTH;
            }
            Bitmap frameAtTime = retriever.getScaledFrameAtTime(timeUs, videoWidth, videoHeight);
            if (rotateInt != 0){
                Bitmap bitmap = rotateBitmap(frameAtTime, rotateInt);
                // If rotation fails, a fresh unrotated frame is fetched rather than returning
                // null.
                if ( bitmap == null ){
                    bitmap = retriever.getScaledFrameAtTime(timeUs, videoWidth, videoHeight);
                }
                return bitmap;
            }else {
                return frameAtTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                retriever.release();
            }
        }
        return null;
    }

    /**
     * Returns a rotated, filtered copy built with a Matrix. Any exception, such as one from a null
     * source bitmap, gives null instead of propagating.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
