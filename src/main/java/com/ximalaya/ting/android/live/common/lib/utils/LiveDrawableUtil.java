/*
 * Keeps process-wide background state for live screens and decodes resource backgrounds onto
 * views. setBlurBackground queues a BlurBackgroundIdleHandler, which fills blurredBackground and
 * defaultBackground later, when the calling thread goes idle. Until then, getDefaultBackground
 * returns null. decodeBackground decodes a drawable resource, downsampling large images or images
 * on low-level devices. It shares the result through a weak per-resource cache and can set it as
 * the view background.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.drawable.RoundDrawable;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.device.DeviceLevelUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;

public class LiveDrawableUtil {

    /**
     * Written only by BlurBackgroundIdleHandler and read by createRoundDrawable. It stays null
     * until a blur succeeds.
     */
    public static Bitmap blurredBackground;
    static Drawable defaultBackground;
    /**
     * Weak values let decoded backgrounds be garbage-collected once no view holds them. The map is
     * created lazily on the first decode with initial capacity 2.
     */
    private static ArrayMap<Integer, WeakReference<BitmapDrawable>> bitmapCache;


    /**
     * Returns null until blurredBackground exists. A null context is replaced by the top activity,
     * which is then used to convert the 10dp corner radius to pixels.
     */
    static Drawable createRoundDrawable(Context context) {
        if (blurredBackground == null) {
            return null;
        }
        if (context == null) {
            context = BaseApplication.getTopActivity();
        }

        RoundDrawable drawable = new RoundDrawable(blurredBackground, BaseUtil.dp2px(context, 10), 0, Color.BLACK, false);
        drawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return drawable;
    }

    /**
     * Returns live_img_head in the main app and live_ent_default_avatar otherwise; both come from
     * the same live common R class.
     */
    public static int getAvatarResId() {
        if (MainAppChecker.isMainApp()) {
            return R.drawable.live_img_head;
        } else {
            return com.ximalaya.ting.android.live.common.R.drawable.live_ent_default_avatar;
        }
    }

    public static int getNoContentResId() {
        if (MainAppChecker.isMainApp()) {
            return R.drawable.host_no_content;
        } else {
            return com.ximalaya.ting.android.live.common.R.drawable.host_no_content;
        }
    }

    /**
     * A null bitmap is ignored. Otherwise the blur runs later, when the current thread's looper
     * goes idle, not during this call.
     */
    public static void setBlurBackground(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        try {
            // Looper.myQueue fails on a thread without a Looper. The catch turns that into a stack
            // trace and a debug toast instead of propagating the exception.
            MessageQueue msgQueue = Looper.myQueue();
            msgQueue.addIdleHandler(new BlurBackgroundIdleHandler(context, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showDebugFailToast(e.getMessage());
        }
    }

    public static Drawable getDefaultBackground() {
        return defaultBackground;
    }

    /**
     * Decodes the resource and sets it as the view's background. Returns the bitmap, or null if
     * decoding is skipped or fails.
     */
    public static Bitmap applyBackgroundBitmap(View view, int bgResId) {
        return decodeBackground(view, bgResId, true);
    }


    /**
     * Behaves the same as applyBackgroundBitmap.
     */
    public static Bitmap applyBackground(View view, int bgResId) {
        return applyBackgroundBitmap(view, bgResId);
    }

    public static void clearBackground(View view) {
        if (view != null) {
            view.setBackground(null);
        }
    }

    /**
     * ensure ui thread
     */
    public static Bitmap decodeBackground(View view, int bgResId, boolean apply) {
        XmLogger2.d("xm_log", "setDefaultBackground " + view);
        // A null view or a non-positive resource id returns null before anything is decoded or
        // cached.
        if (view == null || bgResId <= 0) {
            return null;
        }

        // The lazy initialisation has no locking, so it relies on the UI-thread-only rule in the
        // method comment.
        if (bitmapCache == null) {
            bitmapCache = new ArrayMap<>(2);
        }

        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();

        Context context = view.getContext();
        // Unmeasured views, such as a view before its first layout, report 0. They fall back to
        // the screen size, so only images larger than the screen are downsampled for them.
        if (viewWidth <= 0) {
            viewWidth = BaseUtil.getScreenWidth(context);
        }
        if (viewHeight <= 0) {
            viewHeight = BaseUtil.getScreenHeight(context);
        }
        XmLogger2.d("xm_log", "decodeResource viewWidth  " + viewWidth + "  viewHeight height " + viewHeight);

        BitmapDrawable bitmapDrawable;

        // A cached drawable is reused only while the weak reference still holds it. A cleared
        // reference falls through to a fresh decode that replaces the map entry.
        WeakReference<BitmapDrawable> weakReference = bitmapCache.get(bgResId);
        if (weakReference != null && weakReference.get() != null) {
            bitmapDrawable = weakReference.get();
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Resources resources = null;
            // The top activity's Resources is preferred, and the view's own Resources is the
            // fallback. With neither available, the method returns null.
            if (BaseApplication.getTopActivity() != null) {
                resources = BaseApplication.getTopActivity().getResources();
            }
            if (resources == null) {
                resources = view.getResources();
            }
            if (resources == null) {
                return null;
            }

            // This first pass reads only the image bounds into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            int deviceYear = DeviceLevelUtil.getDeviceLevel(context);
            XmLogger2.d("xm_log", "device year " + deviceYear);

            BitmapFactory.decodeResource(resources, bgResId, options);
            //内存优化，图片大于控件或2013年之前的设备按一半大小解码
            if (options.outWidth > viewWidth || options.outHeight > viewHeight || deviceYear < 2013) {
                // Halving applies to each dimension. For example, a 1440x2560 image for a
                // 1080x1920 view decodes at 720x1280, which is a quarter of the pixels.
                options.inSampleSize = 2;
            }

            XmLogger2.d("xm_log", "decodeResource bound width " + options.outWidth + "  height " + options.outHeight);

            //2013年之前的设备使用RGB_565
            if (deviceYear < 2013) {
                // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, and it drops the
                // alpha channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }

            // This second pass decodes the pixels using the sample size and bitmap config chosen
            // above.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, bgResId, options);
            // A failed or zero-sized decode returns null and caches nothing, so the next call
            // tries again.
            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                return null;
            }

            XmLogger2.d("xm_log", "decodeResource real width " + bitmap.getWidth() + "  height " + bitmap.getHeight());

            logBitmapSize(bitmap);
            bitmapDrawable = new BitmapDrawable(resources, bitmap);

            // The cache holds only a weak reference, so the drawable stays alive only while
            // something else, such as a view background, holds it.
            weakReference = new WeakReference<>(bitmapDrawable);
            bitmapCache.put(bgResId, weakReference);
        }

        // When applying to an ImageView, its foreground image is cleared so that only the
        // background shows.
        if (view instanceof ImageView && apply) {
            ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(null);
        }

        // If the view already shows this exact cached drawable, setBackground is skipped.
        if (view.getBackground() != null && view.getBackground() == bitmapDrawable) {
            return bitmapDrawable.getBitmap();
        }

        // When apply is false, the drawable is only decoded and cached, and the bitmap is returned
        // to the caller.
        if (apply) {
            view.setBackground(bitmapDrawable);
        }
        return bitmapDrawable.getBitmap();
    }


    public static void logBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // rowBytes times height gives the pixel buffer size. For example, a 720x1280 ARGB_8888
        // bitmap uses 2880 × 1280 = 3,686,400 bytes, which is about 3.52 MiB.
        float bitmapSize = (bitmap.getRowBytes() * 1.0f * bitmap.getHeight()) / (1024 * 1024);
        XmLogger2.d("xm_log", "bitmap size = " + bitmapSize + " M");
    }
}
