/*
 * Sizes and scales chat images for the message list, and saves an image to the gallery after a
 * storage permission check. computeImageSize and compressBitmap share pixel sizes held in static
 * fields and set on first use. Each picks a width band from the height-to-width ratio, caps the
 * height and enforces a minimum width of half THUMB_SIZE. requestSaveImage leaves the actual save
 * to SaveImageListener, which runs when the fragment's check against PermissionMap completes.
 */
package com.ximalaya.ting.android.main.chatutil;

import android.content.Context;
import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ChatImageUtil {
    /**
     * These pixel sizes are converted from dp on first use, and zero means not yet set. The
     * context of the first call fixes the density for all later calls.
     */
    private static int LARGE_SIZE;
    private static int MEDIUM_SIZE;
    private static int THUMB_SIZE;
    private static int XLARGE_SIZE;
    private static int XXLARGE_SIZE;

    /**
     * computeImageSize sets this to 200dp only during its first setup, and compressBitmap sets
     * 120dp when it is still unset. Whichever method runs first decides the height cap that
     * computeImageSize uses from then on.
     */
    private static int COVER_HEIGHT;


    public static void requestSaveImage(BaseFragment2 fragment, Context context, String imagePath, String imageTitle, String imageDescription){
        fragment.checkPermission(new PermissionMap(), new SaveImageListener(context, imagePath, imageTitle, imageDescription));
    }

    /**
     * 判断输入的路径对应的文件是否存在
     */
    public static boolean fileExists(String path) {
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 计算图片显示的尺寸
     */
    public static List<Integer> computeImageSize(Context context, int width, int height) {
        if (MEDIUM_SIZE == 0) {
            THUMB_SIZE = BaseUtil.dp2px(context, 100);
            MEDIUM_SIZE = BaseUtil.dp2px(context, 150);
            LARGE_SIZE = BaseUtil.dp2px(context, 200);
            XLARGE_SIZE = BaseUtil.dp2px(context, 300);
            XXLARGE_SIZE = BaseUtil.dp2px(context, 600);

            COVER_HEIGHT = BaseUtil.dp2px(context, 200);
        }

        int drawWidth;
        // Example: 400x300 has ratio 0.75 and gets LARGE_SIZE, 300x400 (1.33) gets MEDIUM_SIZE,
        // and anything above 1.5 gets THUMB_SIZE.
        float ratio = (float) height / width;
        if (ratio <= 1) {
            // 方的/宽的,取较长边为200dp
            drawWidth = LARGE_SIZE;
        } else if (ratio <= 1.5) {
            // 短边较长,取较短边为150dp
            drawWidth = MEDIUM_SIZE;
        } else if (ratio <= 3) {
            // 长图, 缩放至100dp
            drawWidth = THUMB_SIZE;
        } else {
            // 超长图,缩放至100dp
            drawWidth = THUMB_SIZE;
        }

        int drawViewHeight = (int) ((float) drawWidth / width * height);
        // Worked example at density 1, where THUMB is 100 and COVER_HEIGHT is 200: 400x1000 has
        // ratio 2.5, so width 100 and height 250. That is above 200, so the width becomes
        // 100*200/250 = 80 and the height 200.
        if (drawViewHeight > COVER_HEIGHT) {
            drawWidth = drawWidth * COVER_HEIGHT / drawViewHeight;
            drawViewHeight = COVER_HEIGHT;
        }

        // A zero width or height ends here. With width 0 the scaled height overflows to
        // Integer.MAX_VALUE and the width rounds down to 0, so null is returned.
        if(drawWidth <= 0 || drawViewHeight <= 0){
            return null;
        }

        // The minimum is applied after the cap, so very tall images come back taller than
        // COVER_HEIGHT. For example, 100x1000 caps to 20x200, then widens to 50 with height 500.
        if(drawWidth < THUMB_SIZE / 2){
            //最小到达 50dp
            drawWidth = THUMB_SIZE / 2;
            drawViewHeight = (int) ((float) drawWidth / width * height);
        }

        // Returns [width, height] in pixels.
        return Arrays.asList(drawWidth, drawViewHeight);
    }

    /**
     * 压缩bitmap
     */
    public static Bitmap compressBitmap(Context context, Bitmap rawBitmap) {
        // A null bitmap is returned unchanged.
        if (rawBitmap == null) {
            return rawBitmap;
        }

        if (MEDIUM_SIZE == 0) {
            THUMB_SIZE = BaseUtil.dp2px(context, 100);
            MEDIUM_SIZE = BaseUtil.dp2px(context, 150);
            LARGE_SIZE = BaseUtil.dp2px(context, 200);
            XLARGE_SIZE = BaseUtil.dp2px(context, 300);
            XXLARGE_SIZE = BaseUtil.dp2px(context, 600);
        }

        if (COVER_HEIGHT <= 0) {
            COVER_HEIGHT = BaseUtil.dp2px(context, 120);
        }

        int rawWidth = rawBitmap.getWidth();
        int rawHeight = rawBitmap.getHeight();
        float ratio = (float) rawHeight / rawWidth;

        int drawWidth;
        int drawHeight;

        if (ratio <= 1) {
            // 方的/宽的,取较长边为200dp
            drawWidth = LARGE_SIZE;
        } else if (ratio <= 1.5) {
            // 短边较长,取较短边为150dp
            drawWidth = MEDIUM_SIZE;
        } else if (ratio <= 3) {
            // 长图, 缩放至100dp
            drawWidth = THUMB_SIZE;
        } else {
            // 超长图,缩放至100dp
            drawWidth = THUMB_SIZE;
        }
        drawHeight = (int) ((float) drawWidth / rawWidth * rawHeight);
        // Here the height cap is LARGE_SIZE; COVER_HEIGHT is used only as the crop height in the
        // narrow branch below.
        if (drawHeight > LARGE_SIZE){
            drawWidth = drawWidth * LARGE_SIZE / drawHeight;
            drawHeight = LARGE_SIZE;
        }

        if(drawWidth <= 0 || drawHeight <= 0){
            return null;
        }

        Bitmap scaleBitmap;
        // This branch is reached only when the height at 50-wide scale is above LARGE_SIZE, so
        // keeping the top COVER_HEIGHT rows crops a tall image.
        if(drawWidth < THUMB_SIZE / 2){
            //最小到达 50dp
            drawWidth = THUMB_SIZE / 2;
            drawHeight = (int) ((float) drawWidth / rawWidth * rawHeight);
            Bitmap bitmap = Bitmap.createScaledBitmap(rawBitmap, drawWidth, drawHeight, true);
            scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, drawWidth, COVER_HEIGHT);
        }else {
            scaleBitmap = Bitmap.createScaledBitmap(rawBitmap, drawWidth, drawHeight, true);
        }

        // Whenever a new bitmap is made, the input is recycled, so callers must use only the
        // returned bitmap.
        if (scaleBitmap != null && rawBitmap != scaleBitmap) {
            rawBitmap.recycle();
            rawBitmap = scaleBitmap;
        }
        return rawBitmap;
    }
}
