/*
 * Static helpers for the image viewer that size and empty-check containers, convert between dp, sp
 * and px, measure the window, probe network state and find the current Activity. Several helpers
 * defer to ImageViewer2's configuration: GIF start/stop goes through its view handle, pad and
 * screen-size queries go through its pad compat, and the debug flag gates throwIfEnabled.
 * getMaxTextureSize creates a throwaway EGL context once, caches the GL limit, and
 * setBitmapLimited uses that limit to shrink oversized bitmaps. Caught exceptions are printed and
 * then reported to LogAspect with join points that the static initializer builds before any method
 * runs.
 */
package com.ximalaya.ting.android.feed.imageviewer.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.feed.imageviewer.IViewHandle;
import com.ximalaya.ting.android.feed.imageviewer.ImageViewer2;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能：框架工具类
 */
public class ImageViewerUtils {

    /**
     * Counts elements of a List, Map, Set or SparseArray; null and any other type, including
     * arrays and other Collections, give 0.
     */
    public static int sizeOf(Object data) {
        if (data == null) {
            return 0;
        } else if (data instanceof List<?>) {
            return ((List<?>) data).size();
        } else if (data instanceof Map<?, ?>) {
            return ((Map<?, ?>) data).size();
        } else if (data instanceof Set<?>) {
            return ((Set<?>) data).size();
        } else if (data instanceof SparseArray<?>) {
            return ((SparseArray<?>) data).size();
        }
        return 0;
    }

    /**
     * Mirrors sizeOf: null and unsupported types count as empty, so a non-empty Queue or array
     * still reports true.
     */
    public static boolean isEmptyObject(Object data) {
        if (data == null) {
            return true;
        } else if (data instanceof List<?>) {
            return ((List<?>) data).isEmpty();
        } else if (data instanceof Map<?, ?>) {
            return ((Map<?, ?>) data).isEmpty();
        } else if (data instanceof Set<?>) {
            return ((Set<?>) data).isEmpty();
        } else if (data instanceof SparseArray<?>) {
            return ((SparseArray<?>) data).size() <= 0;
        }
        return true;
    }

    /**
     * Converts dp to real pixels, according to the screen density.
     */
    public static int dpToPx(Context context, float dp) {
        // With no context a fixed density of 1.5 is assumed.
        if (context == null) {
            return (int) (dp * 1.5);
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.0 gives 20.5,
        // truncated to 20; 10.3dp gives 21.1, so 21.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same formula as dpToPx but keeps the fraction, so the result carries the extra 0.5 (10dp at
     * density 2.0 gives 20.5).
     */
    public static float dpToPxFloat(Context context, float dp) {
        if (context == null) {
            return dp * 1.5f;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }

    /**
     * Converts real pixels to dp, according to the screen density.
     */
    public static int pxToDp(Context context, float px) {
        // A null context falls back to a fixed factor of 1.5.
        if (context == null) {
            return (int) (px * 1.5);
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, and has no null-context fallback.
     */
    public static int pxToSp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp / scale + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static int spToPx(Context context, float sp) {
        // A null context falls back to a fixed factor of 1.5; otherwise scaledDensity is applied
        // and rounded as in dpToPx.
        if (context == null) {
            return (int) (sp * 1.5);
        }
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((sp * scale) + 0.5f);
    }

    /**
     * Looks up a WindowManager for the screen-size methods.
     */
    private static WindowManager getWindowManager(Context context) {
        WindowManager windowManager = null;
        // A non-Activity context borrows the top Activity's window manager; an Activity context
        // uses its own system service below.
        if (!(context instanceof Activity)) {
            Activity topActivity = BaseApplication.getTopActivity();
            if (topActivity != null) {
                windowManager = topActivity.getWindowManager();
            }
        }
        // Falls back to the context's WINDOW_SERVICE when there is no top Activity.
        return windowManager == null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : windowManager;
    }

    /**
     * Returns 1, not 0, when there is no context or window manager.
     */
    public static int getWindowWidth(Context context) {
        if (context == null) {
            return 1;
        } else if (PadAdaptUtil.isPadLandscape(BaseApplication.getTopActivity()) && !isAnl00Model()) {
            return PadAdaptUtil.getLandscapeWidth(BaseApplication.getTopActivity());
        }
        WindowManager windowManager = getWindowManager(context);
        if (windowManager == null) {
            return 1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Like getWindowWidth, but any pad, in either orientation, takes its height from PadAdaptUtil.
     */
    public static int getWindowHeight(Context context) {
        if (context == null) {
            return 1;
        } else if (PadAdaptUtil.isPad(context)) {
            return PadAdaptUtil.getHeight(BaseApplication.getTopActivity());
        }
        WindowManager windowManager = getWindowManager(context);
        if (windowManager == null) {
            return 1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * 判断是否wifi网络
     */
    public static boolean isWifiConnected(Context context) {
        // Requires a non-null context; reports true only when the active network's type is
        // TYPE_WIFI.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isMobileNet = false;
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            isMobileNet = true;
        }
        return isMobileNet;
    }

    /**
     * 判断是否移动网络
     */
    public static boolean isMobileNetwork(Context context) {
        // Requires a non-null context; true only when the active network's type is TYPE_MOBILE, so
        // no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isMobileNet = false;
        if (info != null
                && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            isMobileNet = true;
        }
        return isMobileNet;
    }

    /**
     * 检测网络是否可用。
     *
     * @param context 上下文。
     * @return true 网络可用。 false 网络不可用。
     */
    public static boolean isNetworkConnected(Context context) {
        // 获取手机所有连接管理对象（包括对wi-Fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo netManager = connectivity.getActiveNetworkInfo();
        // 判断当前网络是否已经连接
        return netManager != null && netManager.isConnectedOrConnecting();
    }

    /**
     * Resolves the Activity behind a dialog in three steps: the dialog context itself, then one
     * level of ContextWrapper base context, then the owner Activity.
     */
    public static Activity getActivityFromDialog(Dialog dialog) {
        if (dialog == null) {
            return null;
        }
        Context context = dialog.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }
        return dialog.getOwnerActivity();
    }

    /**
     * Accepts any raw Collection; null counts as empty.
     */
    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 通过url判断是否为gif图片
     */
    public static boolean isGifUrl(String picUrl) {
        // Matches "gif" anywhere in the string, path or query alike, case-sensitively.
        return !TextUtils.isEmpty(picUrl) && picUrl.contains("gif");
    }

    /**
     * 开启播放gif
     */
    public static void startGifDrawable(Drawable drawable) {
        // Acts only under ImageViewer2's default config and only when a view handle is set;
        // otherwise nothing happens.
        if (ImageViewer2.isDefaultConfig()) {
            if (drawable == null)
                return;
            IViewHandle viewHandle = ImageViewer2.getInstance().getViewHandle();
            if (viewHandle == null)
                return;
            // The second argument 1 marks a start request; stopGifDrawable passes 0 for the same
            // handler.
            viewHandle.handGifDrawable(drawable, 1);
        }
    }

    /**
     * 停止播放gif
     */
    public static void stopGifDrawable(Drawable drawable) {
        if (ImageViewer2.isDefaultConfig()) {
            if (drawable == null)
                return;
            IViewHandle viewHandle = ImageViewer2.getInstance().getViewHandle();
            if (viewHandle == null)
                return;
            viewHandle.handGifDrawable(drawable, 0);
        }
    }

    /**
     * 获取图片一边的最大的绘制大小（查询一次后缓存）
     */
    private static int cachedMaxTextureSize = 0;

    /**
     * Queries the GL max texture size once; 0 marks "not yet known", so if the query itself
     * returns 0 it is repeated on every call.
     */
    public static int getMaxTextureSize() {
        if (cachedMaxTextureSize != 0) {
            return cachedMaxTextureSize;
        }
        // API levels below 17 lack EGL14, so the older EGL10 path is used there.
        if (Build.VERSION.SDK_INT < 17) {
            cachedMaxTextureSize = queryMaxTextureSizeEgl10();
        } else {
            cachedMaxTextureSize = queryMaxTextureSizeEgl14();
        }
        return cachedMaxTextureSize;
    }

    /**
     * Builds a 64x64 pbuffer and an ES 1 context only so that GL_MAX_TEXTURE_SIZE can be read;
     * glGetIntegerv needs a current context.
     */
    @TargetApi(14)
    private static int queryMaxTextureSizeEgl10() {
        int maxSize[] = new int[1];

        final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        // Asks for an RGB, level-0 config that supports pbuffer surfaces.
        final int[] configAttribs = new int[]{EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER, EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE};
        final int[] cxtAttribs = new int[]{EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE};
        final int[] surfaceAttribs = new int[]{EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE};
        int numConfigs[] = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(dpy, new int[2]);
        egl.eglChooseConfig(dpy, configAttribs, configs, 1, numConfigs);
        // No matching config means the limit is unknown, reported as 0, which setBitmapLimited
        // treats as "no clamp".
        if (numConfigs[0] == 0) {
            return 0;
        }
        EGLConfig config = configs[0];
        EGLSurface dummySurf = egl.eglCreatePbufferSurface(dpy, config, surfaceAttribs);
        EGLContext ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, cxtAttribs);
        egl.eglMakeCurrent(dpy, dummySurf, dummySurf, ctx);
        // The value is read while the temporary context is current.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // The context is unbound before its surface and context are destroyed, and the display is
        // then terminated.
        egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(dpy, dummySurf);
        egl.eglDestroyContext(dpy, ctx);
        egl.eglTerminate(dpy);
        return maxSize[0];
    }

    /**
     * 17+
     */
    @TargetApi(17)
    private static int queryMaxTextureSizeEgl14() {
        // Same probe as the EGL10 path, but through EGL14 with an ES 2 context, and the value is
        // read with GLES20.
        int[] maxSize = new int[1];

        final int EGL_OPENGL_ES2_BIT = 4;
        final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        android.opengl.EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Major and minor version are written into slots 0 and 1 of the same array.
        EGL14.eglInitialize(display, version, 0, version, 1);
        // EGL_RENDERABLE_TYPE restricts the choice to configs that can host the ES 2 context
        // requested below.
        final int[] configAttribs = new int[]{EGL14.EGL_COLOR_BUFFER_TYPE,
                EGL14.EGL_RGB_BUFFER, EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE};
        final int[] cxtAttribs = new int[]{EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE};
        final int[] surfaceAttribs = new int[]{EGL14.EGL_WIDTH, 64,
                EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE};
        int numConfigs[] = new int[1];
        android.opengl.EGLConfig[] configs = new android.opengl.EGLConfig[1];
        EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0);
        if (numConfigs[0] == 0) {
            return 0;
        }
        android.opengl.EGLConfig config = configs[0];
        android.opengl.EGLSurface dummySurf = EGL14.eglCreatePbufferSurface(display, config, surfaceAttribs, 0);
        android.opengl.EGLContext ctx = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, cxtAttribs, 0);
        // Binds the 64x64 pbuffer as both draw and read surface so the GL query has a current
        // context.
        EGL14.eglMakeCurrent(display, dummySurf, dummySurf, ctx);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, dummySurf);
        EGL14.eglDestroyContext(display, ctx);
        EGL14.eglTerminate(display);
        return maxSize[0];
    }

    /**
     * Bounds-checked get: a null list, a negative index or an index at or past size gives null, as
     * does a stored null element.
     */
    public static <T> T getOrNull(List<T> list, int index) {
        if (list != null && index >= 0 && index < list.size()) {
            return list.get(index);
        } else {
            return null;
        }
    }

    /**
     * Throws only when the flag is set and ImageViewer2 is in debug mode; an empty name becomes
     * "viewer crash".
     */
    public static void throwIfEnabled(boolean throwable, String name) {
        if (throwable && ImageViewer2.isDebug()) {
            throw new RuntimeException(TextUtils.isEmpty(name) ? "viewer crash" : name);
        }
    }

    /**
     * False when no pad compat is configured.
     */
    public static boolean isPadDevice() {
        return ImageViewer2.getPadCompat() != null && ImageViewer2.getPadCompat().isPad();
    }

    /**
     * Prefers the viewer context's current Activity, then falls back to scanning ActivityThread
     * records through reflection.
     */
    public static Activity getCurrentActivity2() {
        if (ImageViewer2.getViewerContext() != null) {
            Activity currentActivity = ImageViewer2.getViewerContext().getCurrentActivity();
            if (currentActivity != null) {
                return currentActivity;
            }
        }
        try {
            // Reads the private mActivities map of the current ActivityThread; any missing class,
            // method or field throws and ends in the catch below.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            // Returns the first record whose paused flag is false, so with several unpaused
            // records the map's iteration order decides.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!(Boolean) pausedField.get(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (Exception e) {
            // The exception is printed and then passed to LogAspect through the activityPoint join
            // point; the method then returns null.
            JoinPoint joinpoint = Factory.makeJP(activityPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect logAspect = LogAspect.getInstance();
                logAspect.afterPrintStackTrace(joinpoint);
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive comparison of Build.MODEL with a single model string.
     */
    public static boolean isAnl00Model() {
        String model = android.os.Build.MODEL;
        return ("ANL-AN00").equals(model);
    }

    /**
     * Returns null for null input, and the input unchanged if the digest fails.
     */
    public static String md5(String key) {
        String cacheKey = key;
        if (key != null) {
            try {
                MessageDigest mDigest = MessageDigest.getInstance("MD5");
                mDigest.update(key.getBytes());
                // BigInteger drops leading zero digits, so a digest whose first byte is 0x0a
                // yields 31 hex characters; the loop below pads back to 32.
                cacheKey = new BigInteger(1, mDigest.digest()).toString(16);
                // 处理md5后的字符串，补足前导0到32位
                while (cacheKey.length() < 32) {
                    cacheKey = "0" + cacheKey;
                }
            } catch (Exception e) {
                ViewerLog.debugLog("xm_viewer", "md5加密出错" + e.getMessage());
            }
        }
        return cacheKey;
    }

    /**
     * Shows a bitmap, scaling it down first when it exceeds maxBitmapBytes, and clamping it to the
     * GL texture limit when that is known.
     */
    public static void setBitmapLimited(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null || imageView == null) {
            return;
        }
        final int bitmapBytes = bitmap.getByteCount();
        // Bitmaps at or under 100 MiB are shown unchanged.
        if (bitmapBytes <= maxBitmapBytes) {
            setBitmap(imageView, bitmap);
            return;
        }
        // Determine how much we need to scale down the image
        float scale = (float) maxBitmapBytes / bitmapBytes;
        // Each side is multiplied by the byte ratio, so the pixel count shrinks by its square: an
        // 8000x6000 ARGB_8888 bitmap (192,000,000 bytes) gives a ratio of about 0.546 and becomes
        // 4369x3276.
        int actualWidth = (int) (bitmap.getWidth() * scale);
        int actualHeight = (int) (bitmap.getHeight() * scale);
        // Get the maximum supported texture size
        int maxSize = ImageViewerUtils.getMaxTextureSize();
        // If the bitmap is too large for OpenGL, resize it to smaller than OpenGL's max
        boolean olarge = (maxSize != 0) &&
                (actualWidth > maxSize || actualHeight > maxSize);
        // The longer side is set to maxSize and the other is scaled in proportion: with a limit of
        // 4096, 4369x3276 becomes 4096x3071.
        if (olarge) {
            if (actualHeight >= actualWidth) {
                actualWidth = actualWidth * maxSize / actualHeight;
                actualHeight = maxSize;
            } else {
                actualHeight = actualHeight * maxSize / actualWidth;
                actualWidth = maxSize;
            }
        }
        // Scaling is unfiltered (filter false); the new bitmap goes to the view and the source
        // bitmap is left as it is.
        Bitmap bitmapUse = Bitmap.createScaledBitmap(bitmap, actualWidth, actualHeight, false);
        setBitmap(imageView, bitmapUse);
    }

    /**
     * 100 MiB, that is 104,857,600 bytes.
     */
    private final static int maxBitmapBytes = 100 * 1024 * 1024;

    private static void setBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 0 when no pad compat is configured; otherwise the compat's value.
     */
    public static int getScreenHeight2() {
        if (ImageViewer2.getPadCompat() != null) {
            return ImageViewer2.getPadCompat().getScreenHeight();
        } else {
            return 0;
        }
    }

    /**
     * 0 when no pad compat is configured; otherwise the compat's value.
     */
    public static int getScreenWidth2() {
        if (ImageViewer2.getPadCompat() != null) {
            return ImageViewer2.getPadCompat().getScreenWidth();
        } else {
            return 0;
        }
    }

    /**
     * Static parts for the two catch blocks, filled in by initJoinPoints when the class is
     * initialised.
     */
    private static JoinPoint.StaticPart removeViewPoint;
    private static JoinPoint.StaticPart activityPoint;

    static {
        // Must run before removeFromParent or getCurrentActivity2 builds a JoinPoint from these
        // fields.
        initJoinPoints();
    }

    /**
     * Detaches the view from its parent only when it has a parent and is attached to a window.
     */
    public static void removeFromParent(View view) {
        try {
            // The parent is cast to ViewGroup; a non-ViewGroup parent throws and lands in the
            // catch.
            if (view != null && view.getParent() != null && ViewCompat.isAttachedToWindow(view)) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
            // Printed, then reported to LogAspect through the removeViewPoint join point; the
            // exception does not propagate.
            JoinPoint joinpoint = Factory.makeJP(removeViewPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect logAspect = LogAspect.getInstance();
                logAspect.afterPrintStackTrace(joinpoint);
            }
        }
    }

    /**
     * Both static parts describe a call to Exception.printStackTrace and differ only in their
     * final number argument.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("Utils.java", ImageViewerUtils.class);
        removeViewPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 94);
        activityPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 241);
    }

}
