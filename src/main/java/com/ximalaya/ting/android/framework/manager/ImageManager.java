/*
 * Loads, caches and downloads images for ImageViews on top of one Picasso instance. Its downloader
 * is an OkHttp client with a disk cache, a host-rewriting DNS interceptor and a download-progress
 * interceptor. A display call checks, in order, the view's showing-URL tag, animated files in the
 * OkHttp cache, the in-memory LRU cache and a download directory named by URL MD5, then hands a
 * configured Picasso request to a Target kept as a view tag. Views with no usable size are parked
 * in a deferred-request map until a size is known. A reflective proxy keys OkHttp cache entries by
 * the original host, and the client is rebuilt whenever the free-flow proxy changes.
 */
package com.ximalaya.ting.android.framework.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.sina.util.dnscache.Tools;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Picasso.Priority;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.ximalaya.apptoolbox.AppToolBox;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.network.error.ResponseException;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.Blur;
import com.ximalaya.ting.android.framework.util.EglUtils;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.framework.util.XmPictureUrlUtil;
import com.ximalaya.ting.android.framework.view.drawable.FlexibleRoundDrawable;
import com.ximalaya.ting.android.framework.view.drawable.RoundDrawable;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.HttpDNSInterceptor;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.util.FileUtilBase;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.routeservice.service.storage.IStoragePathManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.InternalCache;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 图片加载管理器, 基于Picasso, 支持内存缓存、磁盘缓存及模糊处理
 */
public class ImageManager
{
    public static final String  MAGICK_KEY        = "magick";

    private static final String  TAG               = "ImageManager2";

    private static final String  PICASSO_CACHE     = "picasso-cache";

    /**
     * Singleton read without a lock in from(). Volatile makes the fully built instance visible to
     * other threads once the double-checked assignment completes, and release() sets it back to
     * null.
     */
    private static volatile ImageManager mImageManager;

    /**
     * Reports the file step of downloadBitmap. It is called after a write to the download
     * directory, or at once when no write is needed. It gets a null bitmap on an empty URL, a
     * released manager or a failed load.
     */
    public interface FileSteamCallback {
        void onWriteComplete(String url, Bitmap bitmap);
    }

    /**
     * Receives the result of a display or download, with a null bitmap on failure. The URL passed
     * back depends on the path taken: the adapted or file URI in displayImageInner, the caller's
     * URL in downloadBitmap, or the OkHttp cache file path for animated downloads.
     */
    public interface DisplayCallback {
        void onCompleteDisplay(String url, Bitmap bitmap);
    }

    /**
     * Progress is delivered on the main thread through ProgressProxy, as a percentage of the
     * response body read from the network. Responses served from OkHttp's disk cache never pass
     * the network interceptor that produces it.
     */
    public interface DisplayProgress {
        @MainThread
        void onProgress(@IntRange(from = 0, to = 100) int progress, String url);
    }

    /**
     * A callback of this type passed to displayImage or downloadBitmap is also registered for
     * progress, because both check callback instanceof DisplayProgress before starting the load.
     */
    public interface DisplayCallbackEx extends DisplayCallback, DisplayProgress {
    }
    
    /**
     * Request settings read by displayImage(ImageView, String, Options, ...) and by
     * downloadBitmap. In the display path a null Options means placeholder and error ids of -1, no
     * target size and isGif true.
     */
    public static class Options
    {
        public int placeholder;
        public int errorResId;
        public int targetWidth;
        public int targetHeight;
        /**
         * downloadBitmap applies placeholder only when this is true and placeholder is positive.
         * The display path does not read this flag.
         */
        public boolean noPlaceholder = false;
        public boolean fadeAlways;
        /**
         * When true, the display path may show an animated drawable for URLs that isGifUrl
         * accepts. When false, those URLs take the ordinary still-image path with an adapted URL.
         */
        public boolean isGif = true;
        
        /**
         * 默认为true
         *
         * 构造手动设置的size时候是否能scale down, 比如构造出size比源图大, 此时
         * <code>canScaleDown: true<code> ==> 不进行放大
         * <code>canScaleDown: false<code> ==> 直接按设置size进行放大
         */
        public boolean canScaleDown = true;
        
        public Options(){};
        
        private Options(Builder builder){
            fadeAlways = builder.fadeAlways;
            placeholder = builder.placeholder;
            errorResId = builder.errorResId;
            targetWidth = builder.targetWidth;
            targetHeight = builder.targetHeight;
            noPlaceholder = builder.noPlaceholder;
            isGif = builder.isGif;
            canScaleDown = builder.canScaleDown;
        }

        /**
         * Fluent builder whose fields all start false or 0. So unlike a directly constructed
         * Options, a built instance has isGif and canScaleDown false unless the matching setter is
         * called.
         */
        public static final class Builder
        {
            private boolean fadeAlways;
            private int placeholder;
            private int errorResId;
            private int targetWidth;
            private int targetHeight;
            private boolean noPlaceholder;
            private boolean isGif;
            private boolean canScaleDown;

            public Builder()
            {
                
            }

            public Builder fadeAlways(boolean val)
            {
                fadeAlways = val;
                return this;
            }

            public Builder placeholder(int val)
            {
                placeholder = val;
                return this;
            }

            public Builder errorResId(int val)
            {
                errorResId = val;
                return this;
            }

            public Builder targetWidth(int val)
            {
                targetWidth = val;
                return this;
            }

            public Builder targetHeight(int val)
            {
                targetHeight = val;
                return this;
            }
            
            public Builder noPlaceholder(boolean val){
                noPlaceholder = val;
                return this;
            }
            
            public Builder isGif(boolean val){
                isGif = val;
                return this;
            }
            
            public Builder canScaleDown(boolean val){
                canScaleDown = val;
                return this;
            }
            
            public Options build(){
                Options options = new Options(this);
                return options;
            }
        }
    }
    
    /**
     * Bounds for the OkHttp disk cache size chosen by calculateDiskCacheSize: no less than 5 MB
     * and no more than 100 MB.
     */
    private static final int MAX_DISK_CACHE_SIZE                = 100 * 1024 * 1024;
    private static final int MIN_DISK_CACHE_SIZE                = 5 * 1024 * 1024;
    /**
     * Byte limit for a bitmap handed to an ImageView. setBitmapToView scales larger bitmaps down
     * before setting them.
     */
    private static final int MAX_BITMAP_SIZE                    = 100 * 1024 * 1024;
    /**
     * Directory for permanently saved images, each named by an MD5 of its URL. It is filled in by
     * the storage path callback in initContext, and downloadBitmap skips saving while it is empty.
     */
    public static String DOWNLOAD_CACHE_DIR                    = "";

    /**
     * View tag holding the Target of the latest request for that view. Targets compare it with
     * themselves to drop results for a reused view, and the tag keeps the Target strongly
     * reachable while Picasso holds targets only weakly.
     */
    private static final int KEY_TAG_TARGET                     = R.id.framework_image_manager_target;
    
    private boolean                    mIsFitNoWebpImage;

    private OkHttp3Downloader          mOkHttpDownloader;
    private Picasso                    picasso;
    private com.squareup.picasso.Cache mPicassoMemCache;
    private Context myapp;
    private Context mContext;
    /**
     * Keeps download Targets strongly reachable until they finish, since no view tag holds them.
     * It is created lazily as a synchronized Vector, and targets remove themselves on success or
     * failure.
     */
    private List<Target> mDownloadTarget;
    private Cache mDiskCache;
    private Interceptor mDnsInterceptor;
    /**
     * Pending requests for views that had no usable size, keyed weakly by view so a collected view
     * drops its entry. defer replaces and cancels; deferClear removes and cancels.
     */
    private Map<ImageView, DeferredImageRequest> mDeferredRequestMap;

    /**
     * Per-bitmap byte limit for the memory cache, computed lazily on the first set call as two
     * thirds of screen width times screen height.
     */
    private int maxCacheSizeOfOneImage;

    /**
     * Memory-cache keys allowed past the per-bitmap size limit; filled by putWhiteImageMemory.
     */
    private Set<String> imageWhiteMemoryList = new HashSet<>();
    
    /**
     * Statistics counters created only in debug builds; every use below is guarded by a null
     * check.
     */
    private ImageManagerState mImageManagerState;
    
    /**
     * Registered with the free-flow service in the constructor and removed in release. Any proxy
     * change rebuilds the OkHttp client through reSetForProxy.
     */
    IFreeFlowService.IProxyChange mProxyChange = new IFreeFlowService.IProxyChange() {
        @Override
        public void proxyChange(boolean success, Config newConfig) {
            reSetForProxy(myapp);
        }
    };
    /**
     * Progress listeners looked up by URL from the network interceptor. Only weak references live
     * here, so mProgressHolder keeps the strong reference until removeProgress drops both entries
     * on load success or failure.
     */
    private final ConcurrentHashMap<String, WeakReference<ProgressListener>> mProgress
            = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, ProgressListener> mProgressHolder
            = new ConcurrentHashMap<>();

    /**
     * Main-thread handler used to post progress updates and download-path results back to the UI
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the OkHttp client used by the Picasso downloader, and rebuilds it on proxy changes.
     * The previous disk cache is flushed and closed first because the new one opens the same
     * directory. The cached reflection handles are reset because they pointed into the old cache.
     * The cache's private internalCache field is then swapped for a proxy that restores the
     * original host in request URLs.
     */
    private OkHttpClient initOrUpdateOkClient() {
        File file = createDefaultCacheDir(myapp);
        if(mDiskCache != null){
            try {
                mDiskCache.flush();
                mDiskCache.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The size is 2% of the partition holding the cache directory, kept within 5–100 MB by
        // calculateDiskCacheSize.
        mDiskCache = new Cache(file, calculateDiskCacheSize(file));

        okHttpDiskCacheGetMethod = null;
        internalCache = null;
        // If the field cannot be read or replaced, the exception is printed and the real internal
        // cache stays in place. Cache keys then use whatever host the request carries.
        try {
            Field field = mDiskCache.getClass().getDeclaredField("internalCache");
            field.setAccessible(true);
            InternalCache cache = (InternalCache) field.get(mDiskCache);
            InvocationHandler handler = new InternalCacheHandler(cache);
            // The proxy implements every interface of the real internal cache, so OkHttp's get,
            // put, remove and update calls are routed through InternalCacheHandler.invoke.
            InternalCache proxyCache  = (InternalCache) Proxy.newProxyInstance(handler.getClass().getClassLoader(), cache.getClass().getInterfaces(), handler);
            field.set(mDiskCache, proxyCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient.Builder builder =  BaseCall.getInstanse().getOkHttpClient(null).newBuilder().cache(mDiskCache);

        // Proxy settings come from the free-flow service's current config, or a null config when
        // the service is absent.
        IFreeFlowService service = FreeFlowServiceUtil.getFreeFlowService();
        Config config = null;
        if (service != null) {
            config = service.createConfig();
        }
        FreeFlowServiceUtil.updateProxyToBuilder(myapp, config, builder, false);
        boolean hasHttpDnsInterceptor = false;
        boolean hasProgressInterceptor = false;
        // The builder is derived from the shared client, so its interceptors are scanned first.
        // Rebuilding the client then does not stack a second DNS or progress interceptor.
        for (int i = 0; i < builder.interceptors().size(); i++) {
            Interceptor interceptor = builder.interceptors().get(i);
            if (interceptor != null && interceptor instanceof HttpDNSInterceptor) {
                hasHttpDnsInterceptor = true;
            }
            if (interceptor != null && interceptor instanceof ProgressInterceptor) {
                hasProgressInterceptor = true;
            }
        }
        if (!hasHttpDnsInterceptor) {
            // The DNS interceptor is an application interceptor whose request handler may replace
            // a URL's host through the free-flow helper. The disk-cache proxy puts the original
            // host back for cache keys.
            HttpDNSInterceptor httpDNSInterceptor = new HttpDNSInterceptor(myapp);
            httpDNSInterceptor.setRequestHandler(new HttpDNSInterceptor.IRequestHandler() {
                @Override
                public String onRequestHandler(String originUrl) {
                    return FreeFlowServiceUtil.replaceUrlHostOnUseKingCard(myapp, originUrl);
                }
            });
            builder.interceptors().add(httpDNSInterceptor);
        }
        // 添加图片加载进度
        if (!hasProgressInterceptor) {
            // Added as a network interceptor, so it wraps only bodies that come over the network,
            // since OkHttp skips network interceptors for responses served from its cache.
            builder.addNetworkInterceptor(new ProgressInterceptor());
        }
        OkHttpClient client = builder.build();

        // Makes sure the permanent download directory exists before any save into it.
        if (!new File(DOWNLOAD_CACHE_DIR).exists()) {
            new File(DOWNLOAD_CACHE_DIR).mkdirs();
        }

        return client;
    }

    /**
     * Order matters here. initContext must run before initOrUpdateOkClient, which reads myapp for
     * the cache directory and proxy config, and the memory cache and downloader must exist before
     * Picasso is built.
     */
    private ImageManager(Context context) {
        mContext = context;
        initContext(context);
        mOkHttpDownloader = null;
        final OkHttpClient client = initOrUpdateOkClient();
        mOkHttpDownloader = new OkHttp3Downloader(myapp, client);
        // LRU memory cache sized by BaseUtil.calculateMemoryCacheSize. get drops recycled bitmaps
        // so a recycled one is not handed out. set refuses oversized bitmaps that are not
        // whitelisted.
        mPicassoMemCache = new LruCache(calculateMemoryCacheSize(myapp)) {
            @Override
            public Bitmap get(@NonNull String key) {
                Bitmap temp = super.get(key);
                if (temp != null && temp.isRecycled()) {
                    // clearKeyUri evicts entries under that key, so the recycled bitmap is not
                    // found again.
                    clearKeyUri(key);
                    return null;
                }
                return temp;
            }

            @Override
            public void set(@NonNull String key, @NonNull Bitmap bitmap) {
                int bitmapSize = bitmap.getByteCount();
                // Example: on a 1080 x 1920 screen the limit is 1080 * 1920 * 2 / 3 = 1,382,400
                // bytes. A 1080 x 1080 ARGB_8888 bitmap (4,665,600 bytes) is skipped, and so is
                // the same size in RGB_565 (2,332,800 bytes). A 720 x 720 RGB_565 bitmap
                // (1,036,800 bytes) is cached.
                if(maxCacheSizeOfOneImage == 0){
                    maxCacheSizeOfOneImage = (BaseUtil.getScreenWidth(myapp) * BaseUtil.getScreenHeight(myapp)) * 2 / 3;
                }
                // A refused bitmap is still delivered to its target; it simply has to be loaded
                // again next time.
                if(bitmapSize > maxCacheSizeOfOneImage && !imageWhiteMemoryList.contains(key)){
                    XmLogger2.log("不加入内存缓存的图片 key:" + key + " bitmapSize:" + (bitmapSize / 1024) + " maxCacheSizeOfOneImage:" + (maxCacheSizeOfOneImage / 1024));
                    return;
                }
                XmLogger2.log("加入内存缓存的图片 key:" + key + " bitmapSize:" + (bitmapSize / 1024) + " maxCacheSizeOfOneImage:" + (maxCacheSizeOfOneImage / 1024));
                super.set(key, bitmap);
            }
        };
        // Single Picasso instance for the manager. Its listener only logs failures; per-request
        // failures reach the Targets.
        picasso = new Picasso.Builder(myapp)
                .memoryCache(mPicassoMemCache)
                .downloader(mOkHttpDownloader).listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                        XmLogger2.logInfo(TAG, "Load image " + (uri != null ? uri.toString() : "no uri")
                                + " fail" + ", reason: " + (exception != null ? exception.toString() : "no exception"));
                    }
                }).build();

        IFreeFlowService service = FreeFlowServiceUtil.getFreeFlowService();
        if (service != null) {
            service.addProxyChanges(mProxyChange);
        }

        mDeferredRequestMap = new WeakHashMap<>();

        if (ConstantsOpenSdk.isDebug) {
            mImageManagerState = new ImageManagerState(true);
        }

        // Refreshes mIsFitNoWebpImage each time the configuration center reports a successful
        // update. Request errors are ignored.
        ConfigureCenter.getInstance().registerConfigFetchCallback(new IConfigureCenter.ConfigFetchCallback() {
            @Override
            public void onUpdateSuccess() {
                try {
                    mIsFitNoWebpImage = ConfigureCenter.getInstance().getBool("android", "is_fit_no_webp_image");
                    XmLogger2.logInfo("cf_test", "mIsFitNoWebpImage=" + mIsFitNoWebpImage);
                } catch (ResponseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError() {

            }
        });
        ConfigureCenter.getInstance().getBool("android", "is_fit_no_webp_image", false);
}

    /**
     * Delegates to BaseUtil; the result is the byte capacity given to the LRU memory cache.
     */
    static int calculateMemoryCacheSize(Context context) {
        return BaseUtil.calculateMemoryCacheSize(context);
    }

    /**
     * Registers a progress listener for url: the ProgressProxy is held strongly in mProgressHolder
     * and weakly in mProgress. The interceptor finds it only if url equals the network request's
     * URL string, and a later registration for the same URL replaces the earlier one.
     */
    private void cacheProgress(String url, DisplayProgress displayProgress) {

        ProgressProxy progressProxy = new ProgressProxy(displayProgress, mMainHandler);
        mProgressHolder.put(url, progressProxy);
        mProgress.put(url, new WeakReference<ProgressListener>(progressProxy));
    }
    
    public static String addFilePrefix(String url) {
        if (url == null || url.length() <= 0) return url;
        if (!url.startsWith("http") && !url.startsWith("file://")) {
            url = "file://" + url;
        }
        return url;
    }

    /**
     * 在图片上叠加一层半透明白色蒙板
     */
    private Bitmap addMask(Bitmap bitmap) {
        // Returns a new ARGB_8888 bitmap with the source drawn first and a full-size mask of the
        // fixed color composited over it with SRC_OVER. The source bitmap is left untouched, and
        // null input yields null.
        if (bitmap == null) {
            return null;
        }
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.parseColor("#d8ffffff"));
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        return result;
    }

    /**
     * Logs Picasso's cache and decode statistics through its snapshot.
     */
    private void dumpSnapShot() {
        if (picasso != null) {
            picasso.getSnapshot().dump();
        }
    }

    /**
     * Builds a timestamped log line showing the Authorization header only as ***, the spid header
     * values and whether the connection used a proxy. It writes the line both to the log file and
     * to the tagged log.
     */
    private void logToSD(HttpURLConnection connection) {
        Map<String, List<String>> properties = connection.getRequestProperties();
        String header = "ImageManage.class header头 :";
        if (properties.containsKey("Authorization")) {
            header = header + "Authorization:***   ";
        }
        if (properties.containsKey("spid")) {
            header = header + "spid:" + properties.get("spid") + "   ";
        }
        header = header + "是否使用了代理 " + connection.usingProxy();
        String log = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis()))
                + "     " + header;
        XmLogger2.logToFile(log);
        XmLogger2.logWithTag(TAG, log);
    }
    
    /**
     * Final stage of a display. It turns local paths into file URIs, finds a size or defers the
     * request, configures the Picasso RequestCreator and loads into a Target stored on the view.
     * url is the caller's URL, used for GIF checks, progress and the showing tag. newUrl is what
     * Picasso actually loads, possibly an adapted URL or a download-directory file.
     */
    private void displayImageInner(Object tag, ImageView imageView, String url, String newUrl, int placeResId,
            int errorResId, int width, int height, final DisplayCallback callback, Transformation transformation,
            boolean isGif, boolean isFromDeffer, boolean autoPlay, Bitmap.Config config) {

        // If newUrl names an existing file it is converted with Uri.fromFile so Picasso reads it
        // from disk. Other strings just fail the exists check.
        try {
            File file = new File(newUrl);
            if (file.exists()) {
                newUrl = Uri.fromFile(file).toString();
            }
        } catch (Exception e) {
            XmLogger2.logException(e);
        }

        final String newUrlFinal = newUrl;
        // After release() Picasso is null, so the request completes at once with a null URL and a
        // null bitmap.
        if(picasso == null){
            if(mImageManagerState != null){
                mImageManagerState.fail();
            }

            if(callback != null){
                callback.onCompleteDisplay(null, null);
            }
            return;
        }
        final ScaleType outType = imageView.getScaleType();
        // A missing dimension triggers a size lookup from the view's current, measured or
        // layout-param size. With none found, the request is stored and this call returns without
        // loading, unless the deferral map is null. Calls coming back from a deferral skip the
        // lookup and clear the stored request instead.
        if ((width == 0 || height == 0) && !isFromDeffer) {

            if(mImageManagerState != null){
                mImageManagerState.imageNoSize();
            }
            
            int[] constraint = getUsableSize(imageView, -1, -1, false);
            if (constraint[0] > 0 && constraint[1] > 0) {
                width = constraint[0];
                height = constraint[1];
            } else {
                XmLogger2.logInfo("ImageManager2", "defer image to defer:" + url);

                if(mImageManagerState != null){
                    mImageManagerState.deferHit();
                }

                if (mDeferredRequestMap != null) {

                    ImageRequestData imageRequestData = new ImageRequestData(tag, url,
                            placeResId, isGif, errorResId, config, callback, transformation);
                    DeferredImageRequest deferredImageRequest = new DeferredImageRequest(this, imageView, imageRequestData);
                    defer(imageView, deferredImageRequest);
                    return;
                }
            }
        }else{
            if(isFromDeffer){
                XmLogger2.logInfo("ImageManager2", "defer image from defer:" + url + ",width:" + width + ",height:" + height);

                deferClear(imageView);
            }
        }
        RequestCreator rc = picasso.load(newUrlFinal);
        // Without an explicit config the bitmap is decoded as RGB_565, which uses 2 bytes per
        // pixel and has no alpha, half the memory of ARGB_8888.
        rc = config == null ? rc.config(Bitmap.Config.RGB_565) : rc.config(config);
        // With both sizes, CENTER_CROP gets resize plus crop, FIT_XY a plain resize that
        // stretches, and other scale types fit-inside. With one size, Picasso keeps the aspect
        // ratio for the 0 side. With none, the width is limited to twice the screen width, e.g.
        // 2160 px on a 1080 px screen, and the height follows the ratio.
        if (width > 0 && height > 0) {
            rc.resize(width, height);
            if (outType == ScaleType.CENTER_CROP) {
                rc.centerCrop();
            } else if (outType != ScaleType.FIT_XY) {
                rc.centerInside();
            }
        } else if (width > 0 || height > 0) {
            rc.resize(width, height);
        } else {
            int w = BaseUtil.getScreenWidth(myapp);
            if (w <= 10) {
                w = 0;
            }
            rc.resize(w * 2, 0);
        }

        // onlyScaleDown makes Picasso apply the resize only when the source is larger than the
        // target size.
        rc.onlyScaleDown();

        // 这里做个hack, 如果调用者在imageview设置了此tag, 并且返回值为false, 则不做任何fade
        boolean bFade = true;
        // A Boolean false in framework_img_load_istran turns the fade off for this view. Boolean
        // true or any other value leaves it on.
        if (imageView.getTag(R.id.framework_img_load_istran) != null
                && imageView.getTag(R.id.framework_img_load_istran) instanceof Boolean) {
            bFade = (Boolean) imageView.getTag(R.id.framework_img_load_istran);
        }

        // The fade also requires a placeholder other than -1 and a view that is not a
        // RoundImageView. The animation itself happens later in setImageBitmap, and only for
        // network loads.
        final boolean isNeedFade = bFade && !(imageView instanceof RoundImageView) && placeResId != -1;

        if (placeResId != -1 && placeResId != 0) {
            rc.placeholder(placeResId);
        }
        if (errorResId != -1 && errorResId != 0) {
            rc.error(errorResId);
        }

        rc.tag(TAG);

        // Blur settings come from view tags, falling back to the Blur defaults. The key folds in
        // URL, lightness, radius and mask flag, so differently blurred versions of one image get
        // separate cache entries. The caller's transformation is handed to the blur transformation
        // rather than added as a second step.
        if (isBlurImageView(imageView)) {
            int lightness = Blur.DARK_DEFAULT;
            int radius = Blur.RADIUS_DEFAULT;
            boolean isMask = false;
            if (imageView.getTag(R.id.framework_blur_lightness) != null) {
                lightness = (Integer) imageView.getTag(R.id.framework_blur_lightness);
            }
            if (imageView.getTag(R.id.framework_blur_radius) != null) {
                radius = (Integer) imageView.getTag(R.id.framework_blur_radius);
            }
            if (imageView.getTag(R.id.framework_blur_mask) != null) {
                isMask = (Boolean) imageView.getTag(R.id.framework_blur_mask);
            }
            String key = newUrlFinal + "/blur" + lightness + radius + isMask;
            BlurTransformation blur = new BlurTransformation(isMask, lightness, radius, key);
            blur.setTransformation(transformation);
            rc.transform(blur);
        } else if (transformation != null) {
            // Other custom transformations are wrapped together with the URL before being handed
            // to Picasso.
            rc.transform(new RecycledTransformation(newUrlFinal, transformation));
        }


        // Applies in debug builds where AppToolBox is not enabled. A transformation class is
        // looked up by name and, if present, constructed with the URL and appended to the request.
        // Any reflective failure is printed and the load goes on without it.
        if (ConstantsOpenSdk.isDebug && !AppToolBox.isEnabled()) {
            // hack Picasso LargeBitmapPicassoTransformation
            try {
                @SuppressLint({"PrivateApi", "LocalSuppress"})
                Constructor<?> constructor = Class.forName("com.ximalaya.apptoolbox.kit.largepicture.picasso.LargeBitmapPicassoTransformation").getConstructor(String.class);
                Object object = constructor.newInstance(newUrlFinal);
                rc.transform((com.squareup.picasso.Transformation) object);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        // Target for this request, called by Picasso on the main thread. Stats, the reuse check,
        // the GIF upgrade and the showing-URL tag are all handled here instead of by Picasso's own
        // ImageView handling.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap from, LoadedFrom loadedFrom) {
                // The progress registration is dropped first, whether or not the view still wants
                // the result.
                removeProgress(url);
                if(loadedFrom == LoadedFrom.MEMORY){
                    if(mImageManagerState != null){
                        mImageManagerState.memoryCacheHint();
                    }
                }else if(loadedFrom == LoadedFrom.NETWORK){
                    if(mImageManagerState != null){
                        mImageManagerState.networkHint();
                    }
                }else{
                    if(mImageManagerState != null){
                        mImageManagerState.fileCacheHit();
                    }
                }
                // If the view's target tag now holds another Target, the view has been reused for
                // a newer request. The result is then dropped without touching the view or calling
                // the callback.
                Object temp = imageView.getTag(KEY_TAG_TARGET);
                if (temp != this) {// Indicates view reuse
                    return;
                }
                // The load source is stored on the view so setImageBitmap can decide whether to
                // animate. It stays on the view and also affects later bitmaps set through
                // setBitmapToView.
                if (isNeedFade) {
                    imageView.setTag(R.id.framework_img_show_with_fade, loadedFrom);
                }

                if(!isGif){
                    setBitmapToView(from, imageView, url);
                }else{
                    if (isGifUrl(url)) {
                        String path = url;
                        if (url.startsWith("file://")) {
                            path = url.substring(7);
                        }

                        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                            path = getPicassoCachePath(url);
                        }
                        // When the GIF loader delivers a drawable, it replaces the still image and
                        // clears the showing-URL tag. If it delivers null, the still bitmap is set
                        // instead.
                        GifHelper.LoadCallback loadCallback = new GifHelper.LoadCallback() {
                            @Override
                            public void onLoaded(FrameSequenceDrawable bitmap) {
                                if (bitmap != null) {
                                    if (!autoPlay) {
                                        bitmap.setHandleSetVisible(false);
                                    }
                                    bitmap.setScaleType(imageView.getScaleType());
                                    imageView.setImageDrawable(bitmap);
                                    setImageViewShowingUrlTag(imageView, null, null);

                                } else {
                                    setBitmapToView(from, imageView, url);
                                }
                            }
                        };
                        // The decoder reads the file when it exists. Otherwise it reads the body
                        // stream from OkHttp's disk cache, and nothing is started if that stream
                        // is null.
                        if (isExists(path)) {
                            try {
                                GifHelper.fromPath(path, loadCallback, autoPlay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                InputStream inputStream = getFromDiskCache(url);
                                if (inputStream != null) {
                                    GifHelper.fromStream(inputStream, loadCallback, autoPlay);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The decoded still bitmap is set right away in every animated case, so
                        // the view shows an image even if the animated decode fails.
                        setBitmapToView(from, imageView, url);
                    } else{
                        setBitmapToView(from, imageView, url);
                    }
                }
                if (callback != null) {
                    callback.onCompleteDisplay(newUrlFinal, from);
                }
            }

            // Shows the placeholder while loading and clears the showing-URL tag, so a later call
            // for the same URL is not skipped as already shown.
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable)
            {
                if (placeHolderDrawable != null) {
                    imageView.setImageDrawable(placeHolderDrawable);
                    setImageViewShowingUrlTag(imageView, null, null);
                }
            }

            // Shows the error drawable if one is configured, counts the failure and reports a null
            // bitmap. The progress registration is removed last.
            @Override
            public void onBitmapFailed(Drawable errorDrawable)
            {
                if (errorDrawable != null) {
                    imageView.setImageDrawable(errorDrawable);
                    setImageViewShowingUrlTag(imageView, null, null);
                }

                if(mImageManagerState != null){
                    mImageManagerState.fail();
                }
                
                if (callback != null) {
                    callback.onCompleteDisplay(newUrlFinal, null);
                }
                
                removeProgress(url);
            }
        };

        /*
         * 记录当前ImageView对应的target, 用于判断view是否被复用
         */
        imageView.setTag(KEY_TAG_TARGET, target);

        // Progress is keyed by the caller's url, not newUrl, so updates arrive only when that
        // exact string is what goes over the network.
        if (callback instanceof DisplayProgress) {
            cacheProgress(url, (DisplayProgress) callback);
        }

        // Picasso requires into(Target) to be called on the main thread, so callers of the display
        // methods must be on it. downloadBitmap posts to the main thread for the same reason.
        rc.into(target);
    }

    private boolean isSizeValid(int size) {
        return (size > 0) || (size == ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Finds a width and height for the view: its current size, then its measured size, then
     * positive layout-param sizes. Missing values may then come from screen fractions, where a
     * fraction above 1 is read as a divisor: widthPerc 3 on a 1080 px screen gives 360 px. When
     * the view gives no height, square copies the width into it. Values of 0 or below mean no
     * size.
     */
    private int[] getUsableSize(ImageView view, final float widthPerc, final float heightPerc, boolean square) {
        int[] size = new int[2];
        if (view != null) {
            size[0] = view.getWidth();
            size[1] = view.getHeight();
            if (size[0] <= 0 && size[1] <= 0)
            {
                size[0] = view.getMeasuredWidth();
                size[1] = view.getMeasuredHeight();
            }
            
            if (size[0] <= 0 && size[1] <= 0) {
                if (view.getLayoutParams() != null) {
                    int w = view.getLayoutParams().width;
                    int h = view.getLayoutParams().height;

                    if (w > 0 && h > 0) {
                        size[0] = w;
                        size[1] = h;
                    }
                }
            }

            if (size[0] <= 0 && widthPerc > 0) {
                final float p = widthPerc > 1 ? 1 / widthPerc : widthPerc;
                size[0] = (int) (BaseUtil.getScreenWidth(view.getContext()) * p);
            }

            if (size[1] <= 0 && widthPerc > 0 && square) {
                size[1] = size[0];
            } else if (size[1] <= 0 && !square && heightPerc > 0) {
                final float p = heightPerc > 1 ? 1 / heightPerc : heightPerc;
                size[1] = (int) (BaseUtil.getScreenHeight(view.getContext()) * p);
            }
        }

        return size;
    }
    
    /**
     * Chooses the application context, or the global application instance when context is null,
     * then asks the storage path service for the image directory asynchronously.
     * DOWNLOAD_CACHE_DIR is set and created only when that callback fires, not before this method
     * returns.
     */
    private void initContext(Context context){
        if(context != null){
            myapp = context.getApplicationContext();
        } else {
            myapp = BaseApplication.mAppInstance;
        }

        if (myapp == null){
            return;
        }
        IStoragePathManager iStoragePathManager = RouterServiceManager.getInstance().getService(IStoragePathManager.class);
        if(iStoragePathManager == null){
            return;
        }
        iStoragePathManager.getCurImagePathAsync(new IStoragePathManager.PathReadCallback() {
            @Override
            public void onSuccess(String value) {
                DOWNLOAD_CACHE_DIR = value;
                if (!new File(DOWNLOAD_CACHE_DIR).exists()) {
                    new File(DOWNLOAD_CACHE_DIR).mkdirs();
                }
            }
        });
    }

    /**
     * Returns the shared manager, creating it on first use with double-checked locking. context
     * matters only for that first call; later calls ignore it.
     */
    public static ImageManager from(Context context) {
        if (mImageManager == null) {
            synchronized (ImageManager.class) {
                if (mImageManager == null) {
                    mImageManager = new ImageManager(context);
                }
            }
        }
        return mImageManager;
    }
    
    /**
     * Shuts down Picasso and the downloader, unregisters the proxy listener, cancels every pending
     * deferred request and releases the debug stats. It then clears the singleton so the next
     * from() builds a new manager.
     */
    public static synchronized void release(){
        if (mImageManager != null) {
            mImageManager.myapp = null;
            if(mImageManager.picasso != null){
                mImageManager.picasso.shutdown();
                mImageManager.picasso = null;
            }
            if(mImageManager.mOkHttpDownloader != null){
                mImageManager.mOkHttpDownloader.shutdown();
                mImageManager.mOkHttpDownloader = null;
            }

            IFreeFlowService service = FreeFlowServiceUtil.getFreeFlowService();
            if (service != null) {
                service.removeProxyChange(mImageManager.mProxyChange);
            }
            
            //添加取消请求
            if(mImageManager.mDeferredRequestMap != null){
                Map<ImageView, DeferredImageRequest> cloneMap = mImageManager.mDeferredRequestMap;
                for(Map.Entry<ImageView, DeferredImageRequest> entry : cloneMap.entrySet()){
                    DeferredImageRequest deferredImageRequest = entry.getValue();
                    if(deferredImageRequest != null){
                        deferredImageRequest.cancel();
                    }
                }
                mImageManager.mDeferredRequestMap.clear();
            }

            if(mImageManager.mImageManagerState != null){
                mImageManager.mImageManagerState.release();
            }
            mImageManager = null;
        }
    }
    
    /**
     * Re-resolves the context and storage path, then builds a new OkHttp client with a new disk
     * cache and swaps it into the existing downloader. The Picasso instance and the memory cache
     * stay as they are.
     */
    public void reSetForProxy(Context context){

        initContext(context);
        OkHttpClient client = initOrUpdateOkClient();
        if(mOkHttpDownloader != null){
            mOkHttpDownloader.setHttpClient(client);
        }
    }

    /**
     * 把地址转为旧的文件名(url的md5), 如果有png/jpg/jpeg后缀则附加在后面
     */
    public static String urlToOldFileName(String url) {
        // The file name is the MD5 of the whole URL, plus the text after the last dot when it is
        // png, jpg or jpeg in any case, appended as written. Example: a URL ending in .PNG gives
        // md5 + PNG, and one ending in .webp gives the md5 alone. getDownloadedFilePathByUrl never
        // appends an extension, so the two names differ for such URLs.
        int index = url.lastIndexOf('.');
        if (index == -1) {
            return MD5.md5(url);
        } else {
            StringBuilder builder = new StringBuilder();

            builder.append(MD5.md5(url));
            String ext = url.substring(index + 1);
            if ("png".equalsIgnoreCase(ext) || "jpg".equalsIgnoreCase(ext)
                    || "jpeg".equalsIgnoreCase(ext))
            {
                builder.append(ext);
            }
            return builder.toString();
        }
    }

    /**
     * Stores request as the pending request for img, cancelling any earlier one for the same view,
     * so at most one request waits per view.
     */
    public void defer(ImageView img, DeferredImageRequest request) {

        if (mDeferredRequestMap == null) {
            return;
        }

        if (mDeferredRequestMap.containsKey(img)) {
            DeferredImageRequest oldRequest = mDeferredRequestMap.remove(img);
            if(oldRequest != null){
                oldRequest.cancel();
            }
        }

        mDeferredRequestMap.put(img, request);
    }

    /**
     * Drops and cancels the pending request for img, if any. displayImageInner calls it when a
     * deferred request finally loads with a size.
     */
    public void deferClear(ImageView img){
        if (mDeferredRequestMap == null) {
            return;
        }

        if (mDeferredRequestMap.containsKey(img)) {
            DeferredImageRequest oldRequest = mDeferredRequestMap.remove(img);
            if(oldRequest != null){
                oldRequest.cancel();
            }
        }
    }

    /**
     * Re-runs a stored request with the view's current width and height, marked isFromDeffer so
     * displayImageInner clears the deferral instead of deferring again. The download-directory
     * check and auto-play are both on.
     */
    public void deferLoad(ImageView imageView, ImageRequestData imageRequestData) {
        if (imageRequestData == null || imageView == null) return;
        displayImage(imageRequestData.tag, imageView, imageRequestData.url, imageRequestData.resId
                , imageRequestData.errId, imageView.getWidth(), imageView.getHeight(),
                imageRequestData.getCallback(), imageRequestData.getTransformation()
                , imageRequestData.isGif, true, imageRequestData.config);
    }

    /**
     * Same download, always at high priority.
     */
    public void downloadBitmap(final String originUrl, Options options, boolean saveToDownloadDir
            , DisplayCallback callback, FileSteamCallback steamCallback) {
        downloadBitmap(originUrl, options, saveToDownloadDir, callback, steamCallback, true);
    }

    /**
     * Loads a bitmap without a view. Empty URLs are rejected and still URLs are adapted, with a
     * memory-cache hit returned at once. A file in the download directory, or the OkHttp cache
     * file for animated URLs, is preferred over the network, and the Picasso load targets an entry
     * in mDownloadTarget. On success a still bitmap goes into the memory cache under the caller's
     * URL and is saved to the download directory if asked.
     */
    public void downloadBitmap(final String originUrl, Options options, boolean saveToDownloadDir
            , DisplayCallback callback, FileSteamCallback steamCallback, boolean highThread) {
        final String url = originUrl;
        if (TextUtils.isEmpty(url) || url.trim().length() == 0) {
            if (callback != null) {
                callback.onCompleteDisplay(url, null);
            }

            if (steamCallback != null) {
                steamCallback.onWriteComplete(url, null);
            }
            if(mImageManagerState != null){
                mImageManagerState.fail();
            }
            return;
        }

        final String originUrlFinal = originUrl;
        // 非gif图片使用适配后的地址
        String newUrl = url;
        if (!ImageManager.isGifUrl(url)) {
            newUrl = DynamicImageProcessor.getSingleInstance().fitNoWebpImage(url, 0, 0);
        }

        final boolean isGif = isGifUrl(url);
        final String url1 = newUrl;

        // A memory hit calls only callback; steamCallback is not called on this path.
        if (mPicassoMemCache != null && !isGif) {
            Bitmap bitmap = mPicassoMemCache.get(url1);
            if (bitmap != null) {
                if (callback != null) {
                    callback.onCompleteDisplay(url1, bitmap);
                }
                return;
            }
        }


        // For still images, a download-directory file named by MD5 of the adapted URL replaces the
        // network URL when present. For animated images, the OkHttp cache body file is used when
        // it exists.
        String uri = url1;
        if (!isGif) {
            File file = getDownloadedFilePathByUrl(url1);
            if (file != null && file.exists()) {
                uri = addFilePrefix(file.getAbsolutePath());
                XmLogger2.logInfo(TAG, "download" + ", got from downloaded, url : " + uri);
            }
        } else {
            String path = getPicassoCachePath(url1);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                uri = addFilePrefix(path);
            }
        }

        if(picasso == null){
            if(mImageManagerState != null){
                mImageManagerState.fail();
            }

            if (callback != null) {
                callback.onCompleteDisplay(url, null);
            }

            if (steamCallback != null) {
                steamCallback.onWriteComplete(url, null);
            }

            return;
        }
        final RequestCreator rc = picasso.load(uri);

        // With both target sizes the image is resized exactly, which may enlarge it. With one size
        // the other side follows the aspect ratio, and canScaleDown adds onlyScaleDown.
        if (options != null) {
            if (options.targetWidth > 0 && options.targetHeight > 0) {
                rc.resize(options.targetWidth, options.targetHeight);
            } else if (options.targetHeight > 0 || options.targetWidth > 0) {
                rc.resize(options.targetWidth, options.targetHeight);
                if (options.canScaleDown)
                    rc.onlyScaleDown();
            }

            if (options.noPlaceholder && options.placeholder > 0) {
                rc.placeholder(options.placeholder);
            }
        } else {
            // With no options, a request whose uri names an existing file is limited to twice the
            // screen width and only scaled down.
            File tmpFile = new File(uri);
            if (tmpFile.exists()) {
                int w = BaseUtil.getScreenWidth(myapp);
                if (w <= 10) {
                    w = 0;
                }
                rc.resize(w * 2, 0);
                rc.onlyScaleDown();
            }
        }

        // highThread selects Picasso's HIGH or LOW priority, which orders requests still waiting
        // in Picasso's executor.
        rc.priority(highThread ? Priority.HIGH : Priority.LOW);
        rc.tag(TAG);
        final String progressUrl = uri;

        Target target = new Target() {
            @Override
            public void onPrepareLoad(Drawable p) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, LoadedFrom arg1) {
                removeProgress(progressUrl);

                if (!isGif) {
                    // The memory-cache key is the caller's URL, while the lookup above used the
                    // adapted URL; getFromMemCache tries both forms.
                    put(originUrlFinal, bitmap);
                }

                if (isGif) {
                    String path = getPicassoCachePath(originUrlFinal);
                    if (callback != null) {
                        callback.onCompleteDisplay(TextUtils.isEmpty(path) ? originUrlFinal : path, bitmap);
                    }
                } else {
                    if (callback != null) {
                        callback.onCompleteDisplay(originUrlFinal, bitmap);
                    }
                }

                // Animated downloads stop here: they are not saved to the download directory, and
                // steamCallback is not called for them.
                if (isGif) {
                    return;
                }

                // The saved file is named by MD5 of the caller's URL. It is written first to a
                // sibling path with a temp suffix and then renamed, so a half-written file never
                // sits under the final name.
                final File file = getDownloadedFilePathByUrl(originUrlFinal);
                String path = null;
                if (file != null) {
                    path = file.getAbsolutePath() + "temp";
                }

                // Saving requires the flag, a bitmap, a known download directory, a non-empty URL
                // and no file already there. Otherwise steamCallback is called right away with the
                // bitmap.
                boolean result = saveToDownloadDir && bitmap != null
                        && !TextUtils.isEmpty(ImageManager.DOWNLOAD_CACHE_DIR)
                        && !TextUtils.isEmpty(originUrlFinal) && !TextUtils.isEmpty(path) && !file.exists();
                if (result) {
                    final String finalPath = path;
                    // Compression and the file write happen on a background thread, and
                    // steamCallback is called from that thread. On an IOException the temp path is
                    // deleted and steamCallback is not called.
                    MyAsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                writeBitmapToFile(bitmap, finalPath, originUrlFinal, null);
                                File tmp = new File(finalPath);
                                if (tmp.exists()) {
                                    tmp.renameTo(file);
                                }
                                if (steamCallback != null) {
                                    steamCallback.onWriteComplete(originUrlFinal, bitmap);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                FileUtil.deleteDir(finalPath);
                            }
                        };
                    });

                } else {
                    if (steamCallback != null) {
                        steamCallback.onWriteComplete(originUrlFinal, bitmap);
                    }
                }

                if (mDownloadTarget != null) {
                    mDownloadTarget.remove(this);
                }
            }

            @Override
            public void onBitmapFailed(Drawable arg0) {
                removeProgress(progressUrl);
                if (callback != null) {
                    callback.onCompleteDisplay(originUrlFinal, null);
                }

                if (steamCallback != null) {
                    steamCallback.onWriteComplete(originUrlFinal, null);
                }

                if (mDownloadTarget != null) {
                    mDownloadTarget.remove(this);
                }
            };

        };

        if (mDownloadTarget == null) {
            mDownloadTarget = new Vector<Target>();
        }

        mDownloadTarget.add(target);

        if (callback instanceof DisplayProgress) {
            cacheProgress(uri, (DisplayProgress) callback);
        }

        // RequestCreator.into must run on the main thread, so calls made from other threads are
        // posted there.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            rc.into(target);
        } else {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    rc.into(target);
                }
            });
        }
    }

    /**
     * Encodes bitmap to path as PNG when the caller's URL has a png suffix, and as JPEG otherwise.
     * Quality is 100 on Honeycomb and later and 70 before, and PNG ignores quality. The stream is
     * closed even when compression throws, and steamCallback runs only after a clean close.
     */
    private void writeBitmapToFile(Bitmap bitmap, final String path, String originUrl, FileSteamCallback steamCallback) throws IOException {
        FilterOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(path), 4096);
            int quality = 70;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                quality = 100;
            }
            if("png".equalsIgnoreCase(XmPictureUrlUtil.getFileSuffix(originUrl))){
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);
            }else{
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            }

            XmLogger2.logInfo(TAG, "write to downloaded" + ", url : " + originUrl);

        } finally {
            if (output != null) {
                output.close();
            }
        }
        if (steamCallback != null) {
            steamCallback.onWriteComplete(originUrl, bitmap);
        }
    }

    /**
     * Uses the view's current width and height, which are 0 before layout. In that case
     * displayImageInner tries other size sources or defers the request.
     */
    public void displayImage(BaseFragment fragment, ImageView img, String url, int placeResId) {
        displayImage(fragment, img, url, placeResId, 0, img.getWidth(), img.getHeight(), null, null, true);
    }

    public void displayImage(final ImageView img, final String url, int placeResId) {
        displayImage(img, url, placeResId, true);
    }

    /**
     * Passes a 0 x 0 size, so the size comes from the view itself or from a later deferral.
     */
    public void displayImage(final ImageView img, final String url, int placeResId, boolean isGif) {
        displayImage(null, img, url, placeResId, 0, 0, 0, null, null, isGif);
    }

    public void displayImage(final ImageView img, final String url, int placeResId, int width, int height) {
        displayImage(null, img, url, placeResId, 0, width, height, null, null, true);
    }

    public void displayImage(final ImageView img, final String url, int placeResId, int width,
            int height, final DisplayCallback callback) {
        displayImage(null, img, url, placeResId, 0, width, height, callback, null, true);
    }

    public void displayImage(final ImageView img, final String url, int placeResId, int width,
            int height, final DisplayCallback callback, Transformation transformation) {
        displayImage(null, img, url, placeResId, 0, width, height, callback, transformation, true);
    }

    public void displayImage(final ImageView img, final String url, int placeResId,
            DisplayCallback callback, boolean isGif) {
        displayImage(null, img, url, placeResId, 0, img.getWidth(), img.getHeight(), callback, null, isGif);
    }

    public void displayImage(final BaseFragment fragment, final ImageView img, final String url,
            int placeResId, DisplayCallback callback) {
        displayImage(fragment, img, url, placeResId, 0, img.getWidth(), img.getHeight(), callback, null, true);
    }

    public void displayImage(final BaseFragment fragment, final ImageView img, final String url,
            int placeResId, int errorResId, DisplayCallback callback) {
        displayImage(fragment, img, url, placeResId, errorResId, img.getWidth(), img.getHeight(), callback, null, true);
    }

    /**
     * Variant with an error image, no target size, not from a deferral and the default RGB_565
     * config.
     */
    public void displayImage(final ImageView img, final String url, int placeResId, int errorResId) {
        displayImage(null, img, url, placeResId, errorResId, 0, 0, null, null, true, false, null);
    }

    public void displayImage(final ImageView img, final String url, final Options options) {
        displayImage(img, url, options, null, null);
    }

    /**
     * Custom bitmap step applied by displayImageInner. transfrom receives the decoded bitmap and
     * returns the bitmap to display.
     */
    public interface Transformation {
        Bitmap transfrom(Bitmap bitmap);

        /**
         * Returns a unique key for the transformation, used for caching purposes. If the transformation has
         * parameters (e.g. size, scale factor, etc) then these should be part of the key.
         */
        @Nullable
        String key();
    }

    /**
     * A null options becomes placeholder and error -1, which disables both and also turns off the
     * fade, with isGif true.
     */
    public void displayImage(final ImageView img, final String url, final Options options,DisplayCallback callback, Transformation transformation) {
        if(options == null){
            displayImage(null, img, url, -1, -1, 0, 0, callback, transformation, true);
        }else{
            displayImage(null, img, url, options.placeholder, options.errorResId, options.targetWidth,
                    options.targetHeight, callback, transformation, options.isGif);
        }
    }

    /**
     * Defaults: not from a deferral, decoded as RGB_565.
     */
    public void displayImage(final Object tag, final ImageView img, final String url, int placeResId
            , int errorResId, int width, int height, DisplayCallback callback, Transformation transformation, boolean isGif) {

        displayImage(tag, img, url, placeResId, errorResId, width, height, callback, transformation, isGif, false, null);
    }

    /**
     * Turns on both the download-directory check and GIF auto-play.
     */
    public void displayImage(final Object tag, final ImageView img, final String url, int placeResId,
            int errorResId, int width, int height, DisplayCallback callback, Transformation transformation, boolean isGif, boolean isFromDeffer, Bitmap.Config config) {
        displayImage(tag, img, url, placeResId, errorResId, width, height, callback, transformation, isGif, isFromDeffer, true, true, config);
    }


    public void displayImage(final Object tag, final ImageView img, final String url, int placeResId,
                             int errorResId, int width, int height, DisplayCallback callback, Transformation transformation, boolean isGif, boolean isFromDeffer) {
        displayImage(tag, img, url, placeResId, errorResId, width, height, callback, transformation, isGif, isFromDeffer, true, true, null);
    }

    public void displayImage(final Object tag, final ImageView img, final String url, int placeResId,
                             int errorResId, int width, int height, DisplayCallback callback, Transformation transformation, boolean isGif, boolean isFromDeffer, boolean autoPlay) {
        displayImage(tag, img, url, placeResId, errorResId, width, height, callback, transformation, isGif, isFromDeffer, true, autoPlay, null);
    }

    /**
     *
     * @param tag   图片的tag对象
     * @param imageView 显示图片的view对象
     * @param url   图片的url地址
     * @param placeResId    占位图片id
     * @param errorResId    出错时显示图片id
     * @param width     期望的图片宽
     * @param height    期望的图片高
     * @param callback  显示图片的回调接口
     * @param transformation 显示图片时使用的预先对图片的自定义处理逻辑
     * @param isGif     期望的图片是否是gif
     * @param isFromDeffer  该图片是否是被延迟加载过
     * @param checkDownloadCache    该图片是否从下载缓存中查找
     */
    public void displayImage(final Object tag, final ImageView imageView, final String url, int placeResId
            , int errorResId, final int width, final int height, final DisplayCallback callback, final Transformation transformation, final boolean isGif, final boolean isFromDeffer, final boolean checkDownloadCache, final boolean autoPlay, final Bitmap.Config config) {

        // Entry point of every display path; a null view is ignored without calling the callback.
        // An empty URL shows the placeholder, and a view already showing this URL's bitmap returns
        // early. Animated URLs try the OkHttp cache file, and still URLs try the memory cache and
        // then a background download-directory lookup. Everything else reaches displayImageInner.
        if(imageView == null){
            return;
        }
        // For an empty or blank URL the placeholder is shown unless it is -1, and the callback is
        // not called. Any exception while loading the placeholder is caught and reported.
        if (TextUtils.isEmpty(url) || url.trim().length() == 0) {
            if (placeResId != -1) {
                try {
                    imageView.setImageDrawable(myapp.getResources().getDrawable(placeResId));
                    setImageViewShowingUrlTag(imageView, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    XDCSCollectUtil.statErrorToXDCS("dl-error-module",
                            "class:imagemanager;method:displayImage807;context= errorinfo:" + e.toString());
                }
            }

            if(mImageManagerState != null){
                mImageManagerState.fail();
            }
            return;
        }
        //这里不需要加载相同图片
        Object object = imageView.getTag(R.id.framework_img_showing_url);
        boolean isLoaded = false;
        // The showing tag holds url + bitmap.hashCode() from the last successful set. The load is
        // skipped only if the view still shows that same bitmap through a drawable type
        // getBitmapFromDrawable understands, and the callback then gets the existing bitmap.
        if (object instanceof String && ((String) object).length() > 0
                && imageView.getDrawable() != null) {
            Bitmap oldBitmap = getBitmapFromDrawable(imageView.getDrawable());
            if (oldBitmap != null) {
                String newUrl = url + oldBitmap.hashCode();
                isLoaded = object.equals(newUrl);
                if (isLoaded && callback != null) {
                    callback.onCompleteDisplay(url, oldBitmap);
                }
            }
            if (isLoaded) {
                return;
            }
        }

        if(mImageManagerState != null){
            mImageManagerState.networkRequest();
        }
        String url1 = url;
        // The animated path runs only when the URL matches isGifUrl and the caller allows GIFs. If
        // the cache file is missing, url1 stays the unadapted URL and the load continues in
        // displayImageInner.
        if (isGifUrl(url) && isGif) {
            if (placeResId != -1 && placeResId != 0) {
                imageView.setImageResource(placeResId);
                setImageViewShowingUrlTag(imageView, null, null);
            }
            String cachePath = getPicassoCachePath(url);
            if (isExists(cachePath)) {
                final String cP = cachePath;
                GifHelper.fromPath(cachePath, new GifHelper.LoadCallback() {
                    @Override
                    public void onLoaded(FrameSequenceDrawable drawable) {
                        // A cache file that fails to decode is deleted and the display restarts.
                        // With the file gone, the second pass skips this branch and downloads the
                        // image again.
                        if (drawable == null) {
                            delete(cP);
                            from(imageView.getContext()).displayImage(imageView, url, placeResId, errorResId);
                        } else {

                            if(mImageManagerState != null){
                                mImageManagerState.fileCacheHit();
                            }

                            displayGifDrawable(imageView, callback, autoPlay, url, cP, drawable);
                            setImageViewShowingUrlTag(imageView, null, null);

                        }
                    }
                }, autoPlay);

                return;
            }

        } else {

            int w = width;
            int h = height;

            // Adapted URL for the still image, computed with the requested size.
            String newUrl = DynamicImageProcessor.getSingleInstance().fitNoWebpImage(url, w, h);

            // Blur views skip the memory lookup because a plain-URL hit would be the unblurred
            // image. Otherwise the adapted URL is tried first, then the caller's URL.
            if (mPicassoMemCache != null && !isBlurImageView(imageView)) {
                Bitmap bitmap = mPicassoMemCache.get(newUrl);
                if (bitmap == null) {
                    bitmap = mPicassoMemCache.get(url);
                }

                if (bitmap != null) {
                    setBitmapToView(bitmap, imageView, url);
                    if (callback != null) {
                        callback.onCompleteDisplay(url, bitmap);
                    }

                    return;
                }

                // With checkDownloadCache, the placeholder is set now and the download-directory
                // lookup runs on a background thread. Its result arrives on the main thread and
                // continues into displayImageInner, so this call returns before loading starts.
                if(checkDownloadCache){

                    if (placeResId > 0) {
                        try {
                            imageView.setImageDrawable(myapp.getResources().getDrawable(placeResId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    final String finalNewUrl = newUrl;
                    getDownloadFilePathByUrlAsync(url, new IGetDownloadFilePathCallback() {
                        @Override
                        public void onGetDownloadFilePath(File file) {
                            // A non-empty file, named by MD5 of the caller's URL, is loaded
                            // through its file URI. An empty file is deleted and the adapted
                            // network URL is loaded instead.
                            if(file != null && file.exists() && file.length() > 0){
                                String newUri = addFilePrefix(file.getAbsolutePath());
                                XmLogger2.logDebug("cf_test","onGetDownloadFilePath:_____" + finalNewUrl);
                                displayImageInner(tag, imageView, url, newUri, placeResId, errorResId, width, height, callback, transformation, isGif,
                                        isFromDeffer, autoPlay, config);
                            }else{
                                if(file != null && file.exists()){
                                    file.delete();
                                }
                                displayImageInner(tag, imageView, url, finalNewUrl, placeResId, errorResId, width, height, callback, transformation, isGif,
                                        isFromDeffer, autoPlay, config);
                            }
                        }
                    });
                    return;
                }
            }
            // Reached when there is no memory cache, for blur views, or when the download check is
            // off; the adapted URL is then loaded.
            url1 = newUrl;

        }

        displayImageInner(tag, imageView, url, url1, placeResId, errorResId, width, height, callback, transformation, isGif,
                isFromDeffer, autoPlay, config);
    }

    /**
     * Applies auto-play and the view's scale type to the animated drawable, and reads its first
     * frame as the bitmap reported to callback. It then sets the drawable on the view and starts
     * it when autoPlay is true.
     */
    private void displayGifDrawable(final ImageView imageView, DisplayCallback callback, boolean autoPlay, String url1, String cP, FrameSequenceDrawable drawable) {

        if (!autoPlay) {
            drawable.setHandleSetVisible(false);
        }
        drawable.setScaleType(imageView.getScaleType());
        Bitmap loadedBmp = GifHelper.getFirstFrame(cP, drawable);
        imageView.setImageDrawable(drawable);
        if (callback != null) {
            callback.onCompleteDisplay(url1, loadedBmp);
        }
        if (autoPlay) {
            drawable.start();
        }
    }

    /**
     * The tag value is url + bitmap.hashCode(), the form displayImage compares against. A null
     * bitmap or empty URL clears the tag.
     */
    private static void setImageViewShowingUrlTag(ImageView img, Bitmap bitmap, String url) {

        if (img != null) {

            if (bitmap != null && !TextUtils.isEmpty(url)) {
                url = url + bitmap.hashCode();
                img.setTag(R.id.framework_img_showing_url, url);
            } else {
                img.setTag(R.id.framework_img_showing_url, null);
            }
        }
    }

    /**
     * Any other drawable type, including animated drawables, gives null, so the duplicate check in
     * displayImage cannot match those.
     */
    private static Bitmap getBitmapFromDrawable(Drawable drawable)
    {
        Bitmap imgBitmap = null;
        if (drawable instanceof BitmapDrawable) {
            imgBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof RoundDrawable) {
            imgBitmap = ((RoundDrawable) drawable).getBitmap();
        } else if (drawable instanceof FlexibleRoundDrawable) {
            imgBitmap = ((FlexibleRoundDrawable) drawable).getBitmap();
        }
        return imgBitmap;
    }

    private boolean isExists(String file) {
        if (!TextUtils.isEmpty(file)) {
            File image = new File(file);

            if (image.exists()) {
                return true;
            }
        }

        return false;
    }

    private void delete(String file) {
        if (!TextUtils.isEmpty(file)) {
            File image = new File(file);

            if (image.exists()) {
                try {
                    image.delete();
                } catch (Exception e) {
                    XmLogger2.logException(e);
                }
            }
        }
    }

    public interface IGetDownloadFilePathCallback{
        void onGetDownloadFilePath(File file);
    }

    /**
     * Builds the File for MD5 of the URL in the download directory on a worker thread and delivers
     * it on the main thread. The file may not exist, an empty URL yields null, and the callback
     * must not be null.
     */
    public void getDownloadFilePathByUrlAsync(final String downloadUrl,
            final IGetDownloadFilePathCallback getDownloadFilePathCallback) {
        MyAsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final File finalFile = !TextUtils.isEmpty(downloadUrl)
                        ? new File(DOWNLOAD_CACHE_DIR, MD5.md5(downloadUrl)) : null;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getDownloadFilePathCallback.onGetDownloadFilePath(finalFile);
                    }
                });
            }
        });
    }

    /**
     * Decodes a local file with the supplied IBitmapHunt and sets the result on a view. The view,
     * callback and decoder are held weakly, so nothing happens if the view or decoder was
     * collected or the path is empty. A collected callback is simply skipped.
     */
    static class LocalImageLoadRunnable implements Runnable {
        WeakReference<ImageView> imageViewWeakReference;
        String filePath;
        ImageManager manager;
        WeakReference<DisplayCallback> callbackWeakReference;
        WeakReference<IBitmapHunt> bitmapHuntWeakReference;

        public LocalImageLoadRunnable(ImageView img, String filePath, DisplayCallback callback, ImageManager manager, IBitmapHunt iBitmapHunt) {
            imageViewWeakReference = new WeakReference<ImageView>(img);
            callbackWeakReference = new WeakReference<DisplayCallback>(callback);
            bitmapHuntWeakReference = new WeakReference<IBitmapHunt>(iBitmapHunt);
            this.manager = manager;
            this.filePath = filePath;
        }

        public ImageView getTarget() {
            return imageViewWeakReference != null ? imageViewWeakReference.get() : null;
        }

        @Override
        public void run() {
            ImageView imageView = getTarget();
            IBitmapHunt iBitmapHunt = bitmapHuntWeakReference != null ? bitmapHuntWeakReference.get() : null;
            if (imageView != null && !TextUtils.isEmpty(filePath) && manager != null && iBitmapHunt != null) {
                // Decoding happens on the thread that runs this; only the view update is posted
                // back through the view.
                final Bitmap bitmap = iBitmapHunt.hunt(filePath);
                final DisplayCallback displayCallback = callbackWeakReference != null ? callbackWeakReference.get() : null;
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // getTarget is read again here, so a view collected in between is passed
                        // as null and setBitmapToView ignores it.
                        setBitmapToView(bitmap, getTarget());
                        if (displayCallback != null) {
                            displayCallback.onCompleteDisplay(filePath, bitmap);
                        }
                    }
                });
            }
        }

        /**
         * Decodes a bitmap from a file path, on the runnable's thread.
         */
        interface IBitmapHunt {
            Bitmap hunt(String fileName);
        }
    }

    /**
     * Example: an 8000 x 6250 ARGB_8888 bitmap (200,000,000 bytes) gets rate 104,857,600 /
     * 200,000,000 = 0.524288. The rate scales each side, giving 4194 x 3276, and the result is
     * capped to the maximum texture size when that is known. With a 4096 limit the wider side
     * becomes 4096 and the other 4096 * 3276 / 4194 = 3199.
     */
    private static void setBitmapToView(Bitmap from, ImageView imageView, String url) {
        Bitmap bitmap = from;
        if (bitmap != null && imageView != null) {

            int byteCount = bitmap.getByteCount();
            if (byteCount <= MAX_BITMAP_SIZE) {
                setImageBitmap(imageView, bitmap);
                if (url != null) {
                    setImageViewShowingUrlTag(imageView, from, url);
                }
            } else {
                float rate = MAX_BITMAP_SIZE / (float) byteCount;
                int realWidth = (int) (bitmap.getWidth() * rate);
                int realHeight = (int) (bitmap.getHeight() * rate);
                int maxTextureSize = EglUtils.getMaxTextureSize();
                if (maxTextureSize != 0 && (realWidth > maxTextureSize || realHeight > maxTextureSize)) {
                    if (realHeight < realWidth) {
                        realHeight = maxTextureSize * realHeight / realWidth;
                        realWidth = maxTextureSize;
                    } else {
                        realWidth = maxTextureSize * realWidth / realHeight;
                        realHeight = maxTextureSize;
                    }
                }
                setImageBitmap(imageView, Bitmap.createScaledBitmap(bitmap, realWidth, realHeight, false));
                if (url != null) {
                    setImageViewShowingUrlTag(imageView, from, url);
                }
            }
        }
    }

    public static void setBitmapToView(final Bitmap from, final ImageView img) {
        setBitmapToView(from, img, null);
    }

    /**
     * Fades in over 2000 ms with a decelerating curve only when the view's fade tag says the last
     * load came from the network. Memory and disk hits appear at once.
     */
    private static void setImageBitmap(ImageView img, Bitmap from) {
        Object o = img.getTag(R.id.framework_img_show_with_fade);
        if (o != null && o instanceof LoadedFrom) {
            LoadedFrom loadedFrom = (LoadedFrom) o;
            
            if(loadedFrom == LoadedFrom.NETWORK){
                AlphaAnimation alpha = new AlphaAnimation(0, 1);
                alpha.setDuration(2000);
                alpha.setInterpolator(new DecelerateInterpolator());
                img.startAnimation(alpha);
            }
        }

        img.setImageBitmap(from);
    }

    public void displayImage(final ImageView imageView, final String url, int placeResId, DisplayCallback callback) {
        displayImage(null, imageView, url, placeResId, 0, imageView.getWidth(), imageView.getHeight(), callback, null, true);
    }
    
    public void displayImage(final ImageView imageView, final String url, int placeResId, Bitmap.Config config, DisplayCallback callback) {
        displayImage(null, imageView, url, placeResId, 0, imageView.getWidth(), imageView.getHeight(), callback, null, true, false, true, true, config);
    }

    public void displayImage(final ImageView imageView, final String url, int placeResId, boolean autoPlay, DisplayCallback callback) {
        displayImage(null, imageView, url, placeResId, 0, imageView.getWidth(), imageView.getHeight(), callback, null, true, false, autoPlay);
    }

    /**
     * Sizes the request from the view or from fractions of the screen; getUsableSize reads
     * fractions above 1 as divisors.
     */
    public void displayImage(final ImageView img, final String url, int placeResId, float widthPerc, final float heightPerc) {
        int[] constraint = getUsableSize(img, widthPerc, heightPerc, false);

        displayImage(null, img, url, placeResId, 0, constraint[0], constraint[1], null, null, true);
    }

    /**
     * Square variant: when the view gives no height, the height equals the width taken from the
     * view or from widthPerc of the screen width.
     */
    public void displayImage(final ImageView img, final String url, int placeResId, float widthPerc) {
        int[] constraint = getUsableSize(img, widthPerc, -1, true);

        displayImage(null, img, url, placeResId, 0, constraint[0], constraint[1], null, null, true);
    }

    /**
     * Skips the download-directory lookup and does not auto-play animated images.
     */
    public void displayImageNotIncludeDownloadCache(final ImageView imageView, final String url, int placeResId) {
        displayImage(null, imageView, url, placeResId, 0, 0, 0, null, null, true, false, false, false,null);
    }

    public void displayImageNotIncludeDownloadCache(final ImageView imageView, final String url, int placeResId,
                                                    int width, int height) {
        displayImage(null, imageView, url, placeResId, 0, width, height, null, null, true, false, false, true, null);
    }
    
    /**
     * Loads a drawable resource straight through Picasso into the view, bypassing the manager's
     * caches, tags and size logic.
     */
    public void displayImageOriginalPicasso(ImageView iv, int placeResId, int errorResId) {
        if (picasso == null || iv == null) {
            return;
        }
        picasso.load(placeResId).error(errorResId).into(iv);
    }

    /**
     * Plain Picasso load: the URL if non-empty, else the local resource unless it is 0 or -1, else
     * nothing happens. fit() makes Picasso wait until the view is measured and resize to it, and
     * the fade is always off.
     */
    public void displayImageSimple(ImageView iv, String defaultUrl, int localResId, @DrawableRes int placeResId ,  boolean useDefaultCache) {
        if (iv == null || picasso == null) {
            return;
        }

        RequestCreator creator = null;
        if (!TextUtils.isEmpty(defaultUrl)) {
            creator = picasso.load(defaultUrl);
        } else if (localResId != 0 && localResId != -1) {
            creator = picasso.load(localResId);
        }

        if (creator == null) {
            return;
        }

        if (placeResId != -1 && placeResId != 0) {
            creator.placeholder(placeResId);
        }
        creator.onlyScaleDown();
        creator.fit();
        creator.noFade();
        if(!useDefaultCache){
            creator.noFade();
        }
        creator.into(iv);
    }

    /**
     * 加载定长的图片
     *
     */
    public void displayImageSizeInDp(final BaseFragment fragment,
            final ImageView imageView, final String url, int placeResId,
            final int widthDp, final int heightDp) {
        // Sizes are given in dp and converted to pixels with BaseUtil.dp2px before entering the
        // normal display path.
        displayImage(fragment, imageView, url, placeResId, 0,
                BaseUtil.dp2px(myapp, widthDp), BaseUtil.dp2px(myapp, heightDp), null, null, true);
    }

    public void displayImageSizeInDp(final ImageView imageView, final String url, int placeResId,
            final int widthDp, final int heightDp) {
        displayImage(null, imageView, url, placeResId, 0,
                BaseUtil.dp2px(myapp, widthDp), BaseUtil.dp2px(myapp, heightDp), null, null, true);
    }

    public void displayImageNotIncludeDownloadCacheSizeInDp(final ImageView imageView, final String url, int placeResId,
                                                            final int widthDp, final int heightDp) {
        displayImage(null, imageView, url, placeResId, 0,
                BaseUtil.dp2px(myapp, widthDp), BaseUtil.dp2px(myapp, heightDp), null, null, true, false, false, true,null);
    }

    public void displayImageNotIncludeDownloadCacheSizeInDp(final ImageView imageView, final String url, int placeResId,
                                                            final int widthDp, final int heightDp, DisplayCallback callback) {
        displayImage(null, imageView, url, placeResId, 0,
                BaseUtil.dp2px(myapp, widthDp), BaseUtil.dp2px(myapp, heightDp), callback, null, true, false, false, true, null);
    }

    public void displayImageSizeInDp(final ImageView imageView, final String url, int placeResId,
            final int widthDp, final int heightDp, DisplayCallback callback) {
        displayImage(null, imageView, url, placeResId, 0,
                BaseUtil.dp2px(myapp, widthDp), BaseUtil.dp2px(myapp, heightDp), callback, null, true);
    }

    /**
     * Size 0 x 0 and no auto-play; checkDownloadCache decides whether the download directory is
     * consulted.
     */
    public void displayImageIncludeDownloadCache(final ImageView imageView, final String url, int placeResId,
                                                 boolean checkDownloadCache) {
        displayImage(null, imageView, url, placeResId, 0,
                0, 0, null, null, true, false, checkDownloadCache, false,null);
    }

    public void displayImageIncludeDownloadCache(final ImageView imageView, final String url, int placeResId,
                                                 boolean checkDownloadCache, boolean autoPlay, DisplayCallback callback) {
        displayImage(null, imageView, url, placeResId, 0,
                0, 0, callback, null, true, false, checkDownloadCache, autoPlay,null);
    }

    /**
     * Invocation handler behind the proxy over OkHttp's internal cache. For get, put, remove and
     * update it rebuilds the request or response with getOriginalUrl, so entries are stored and
     * found under the original host even after the DNS interceptor rewrote the request. Every
     * other method passes straight through.
     */
    private class InternalCacheHandler implements InvocationHandler {
        private InternalCache mRealInternalCache;

        InternalCacheHandler(InternalCache realInternalCache) {
            mRealInternalCache = realInternalCache;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // 拦截 get/put/remove/update 方法, 把url还原为原始host
            if ("get".equals(method.getName())) {
                // hack获取url的参数
                try {
                    // A failure while rewriting a lookup is printed and the lookup still runs with
                    // the unchanged request, whereas a failure on put is rethrown.
                    Request request = (Request) args[0];
                    XmLogger2.logInfo("diskcache get", "" + getOriginalUrl(request));
                    Request.Builder builder = request.newBuilder();
                    // 替换掉url
                    builder = builder.url(getOriginalUrl(request));
                    args[0] = builder.build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 调用原始方法
                return method.invoke(mRealInternalCache, args);
            } else if ("put".equals(method.getName())) {
                // hack获取url的参数
                try {
                    Response response = (Response) args[0];
                    Request request = response.request();
                    Request.Builder builder = request.newBuilder();
                    // 替换掉url
                    builder = builder.url(getOriginalUrl(response.request()));
                    Request request2 = builder.build();
                    Response.Builder responseBuilder = response.newBuilder();
                    responseBuilder = responseBuilder.request(request2);
                    args[0] = responseBuilder.build();
                    XmLogger2.logInfo("diskcache put", "" + getOriginalUrl(response.request()));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                // 调用原始方法
                return method.invoke(mRealInternalCache, args);
            } else if ("remove".equals(method.getName())) {
                Request request = (Request) args[0];
                Request.Builder builder = request.newBuilder();
                // 替换掉url
                builder = builder.url(getOriginalUrl(request));
                args[0] = builder.build();
                return method.invoke(mRealInternalCache, args);
            } else if ("update".equals(method.getName())) {
                // For update, the request carried inside the response is rewritten with the
                // original URL before delegating.
                Response response = (Response) args[0];
                Request request = response.request();
                Request.Builder builder = request.newBuilder();
                // 替换掉url
                builder = builder.url(getOriginalUrl(response.request()));
                Request request2 = builder.build();
                Response.Builder responseBuilder = response.newBuilder();
                responseBuilder = responseBuilder.request(request2);
                args[0] = responseBuilder.build();

                response = (Response) args[0];
                request = response.request();
                builder = request.newBuilder();
                // 替换掉url
                builder = builder.url(getOriginalUrl(response.request()));
                request2 = builder.build();
                responseBuilder = response.newBuilder();
                responseBuilder = responseBuilder.request(request2);
                args[0] = responseBuilder.build();

                return method.invoke(mRealInternalCache, args);
            } else {
                // 调用原始方法
                return method.invoke(mRealInternalCache, args);
            }
        }

        /**
         * HTTP-DNS会把请求中的host替换掉, 这里把真实的host替换回来, 否则缓存不会被后续使用到
         */
        private String getOriginalUrl(Request request) {
            // Swaps the host part of the URL, as extracted by the host-name helper, for the Host
            // header, or for tx-before-host when that header is set. Without a Host header or an
            // extractable host the URL comes back unchanged. Example: a request sent to a numeric
            // address with Host set to the image domain is keyed under the image domain.
            // String.replace changes every occurrence of the host text.
            String rawUrl = request.url().toString();
            String url = Tools.getHostName(rawUrl);
            String host = request.header("Host");
            String txBefore = request.header("tx-before-host");
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(url)) {
                String replacement = host;
                if (!TextUtils.isEmpty(txBefore)) {
                    replacement = txBefore;
                }
                rawUrl = rawUrl.replace(url, replacement);
            }
            return rawUrl;
        }
    }

    /**
     * Wraps each network response body in ProgressResponseBody, with the listener registered for
     * the request's URL or null when none matches; the response is otherwise unchanged.
     */
    private class ProgressInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response originalResponse = chain.proceed(chain.request());
            String url = originalResponse.request().url().url().toString();
            final ProgressListener progressListener = findCacheListener(url);
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), url, progressListener))
                    .build();
        }

    }

    /**
     * Returns the live listener for url. If its weak reference was cleared, both entries are
     * removed and null is returned.
     */
    private ProgressListener findCacheListener(String url) {
        WeakReference<ProgressListener> imageListener = mProgress.get(url);
        if (imageListener != null && imageListener.get() != null) {
            return imageListener.get();
        } else if (imageListener != null) {
            removeProgress(url);
        }
        return null;
    }

    /**
     * Clears both the weak and the strong entry, ending progress reports for url.
     */
    private void removeProgress(String url) {
        mProgress.remove(url);
        mProgressHolder.remove(url);
    }

    /**
     * Receives progress on the network thread while the body is read; ProgressProxy is the
     * implementation.
     */
    private interface ProgressListener {
        @WorkerThread
        void update(@IntRange(from = 0, to = 100) int progress, String url);
    }

    /**
     * Bridges worker-thread progress to the caller on the main thread. It keeps the
     * DisplayProgress only weakly and forwards a value only when it differs from the last one
     * sent, so repeated reads at the same percentage post nothing.
     */
    private static class ProgressProxy implements ProgressListener {

        private WeakReference<DisplayProgress> displayProgressWeakReference;

        private Handler mHandler;
        private int currentProgress;

        private DisplayProgress getDisplayProgress() {
            return displayProgressWeakReference != null ? displayProgressWeakReference.get() : null;
        }

        private ProgressProxy(DisplayProgress displayProgress, Handler handler) {
            this.displayProgressWeakReference = new WeakReference<>(displayProgress);
            this.mHandler = handler;
        }

        @Override
        public void update(final int progress, final String url) {
            if (currentProgress != progress && getDisplayProgress() != null) {
                currentProgress = progress;
                final DisplayProgress displayProgress = getDisplayProgress();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        displayProgress.onProgress(progress, url);
                    }
                });
            }
        }
    }

    /**
     * Response body that reports cumulative read progress to a listener while delegating type and
     * length to the wrapped body.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;
        private String url;

        private ProgressResponseBody(ResponseBody responseBody, String url,
                                     ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
            this.url = url;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        /**
         * The forwarding source is created once and reused, so totalBytesRead accumulates across
         * all reads of this body.
         */
        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (progressListener != null) {
                        // The percentage is computed in long arithmetic before the int cast, e.g.
                        // 250,000 of 1,000,000 bytes gives 25. The final read at end of stream
                        // adds nothing and reports the same value, which ProgressProxy drops as a
                        // repeat.
                        progressListener.update((int) (totalBytesRead * 100 / responseBody.contentLength()), url);
                    }
                    return bytesRead;
                }
            };
        }
    }

    public String getGifPath(String url) {

        String path = url;
        if (url.startsWith("file://")) {
            path = url.substring(7);
        }

        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = getPicassoCachePath(url);
        }

        return path;
    }

    /**
     * Removes only the download-directory copy; the memory and OkHttp caches keep theirs.
     */
    public void deleteBitmapFromDownloadCache(String url) {
        File file = getDownloadedFilePathByUrl(url);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Blocking read meant for a worker thread: memory cache first, then the download-directory
     * file decoded within the screen size, with dimensions of 10 px or less passed as 0. A decoded
     * bitmap is stored back into the memory cache, subject to its per-bitmap limit. Returns null
     * when neither source has the image.
     */
    @Nullable
    @WorkerThread
    public Bitmap getBitmapFromDownLoaded(String url) {
        if (url == null) {
            return null;
        }

        Bitmap bitmap = null;
        if (mPicassoMemCache != null) {
            bitmap = mPicassoMemCache.get(url);
            if (bitmap != null) {
                return bitmap;
            }
        }

        File file = getDownloadedFilePathByUrl(url);
        if (file != null && file.exists()) {
            int w = BaseUtil.getScreenWidth(myapp);
            int h = BaseUtil.getScreenHeight(myapp);
            if (w <= 10) {
                w = 0;
            }

            if (h <= 10) {
                h = 0;
            }

            bitmap = FileUtilBase.decode(file.getPath(), w, h);

            if (mPicassoMemCache != null && bitmap != null) {
                mPicassoMemCache.set(url, bitmap);
            }
        }

        return bitmap;
    }

    /**
     * Stores bitmap under url. Null arguments are ignored, and the cache's set may still refuse an
     * oversized bitmap.
     */
    public void put(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }

        if (mPicassoMemCache != null) {
            mPicassoMemCache.set(url, bitmap);
        }
    }

    /**
     * Memory cache first, then the file named by urlToOldFileName in the download directory. The
     * disk step is skipped after release(), when Picasso is null.
     */
    public Bitmap getFromCacheAndDisk(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Bitmap bitmap = getFromMemCache(url);
        if (bitmap != null) {
            return bitmap;
        }

        if(picasso != null){
            bitmap = getFromPermanentDiskCache(url);
            return bitmap;
        }else{
            return bitmap;
        }
    }

    /**
     * Opens the cached response body for url from OkHttp's disk cache without a network call,
     * returning null when there is no entry or the lookup fails. The caller owns the returned
     * stream, and the lookup goes through the proxied internal cache.
     */
    public InputStream getFromDiskCache(String url) {
        InputStream inputStream = null;
        // hack OKHTTP3 cache
        Request request = new Request.Builder().url(url).build();

        okhttp3.Response response = getResponseFromOkHttpDiskCache(request);
        if (response != null) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                inputStream = responseBody.byteStream();
            }
        }

        return inputStream;
    }

    /**
     * Tries url as given, then its adapted form with no size. This covers both the key put uses
     * and the key downloadBitmap looks up.
     */
    public Bitmap getFromMemCache(String url) {
        Bitmap bitmap = null;
        if (mPicassoMemCache != null && url != null) {
            bitmap = mPicassoMemCache.get(url);
            if (bitmap == null) {
                String newUrl = DynamicImageProcessor.getSingleInstance().fitNoWebpImage(url, 0 , 0);
                bitmap = mPicassoMemCache.get(newUrl);
            }
        }

        return bitmap;
    }

    /**
     * Reads a bitmap saved under the name from urlToOldFileName. Returns null when the download
     * directory is unknown or the file is absent.
     */
    public Bitmap getFromPermanentDiskCache(String url) {
        Bitmap bitmap = null;
        String filenameFromUrl = urlToOldFileName(url);
        if (!TextUtils.isEmpty(filenameFromUrl) && !TextUtils.isEmpty(DOWNLOAD_CACHE_DIR) && new File(DOWNLOAD_CACHE_DIR, filenameFromUrl).exists()) {
            bitmap = BitmapFactory.decodeFile(new File(DOWNLOAD_CACHE_DIR, filenameFromUrl).getAbsolutePath());
            XmLogger2.logInfo("picasso_savePermanent", "url : " + url + " got from permanent cache");
        }
        return bitmap;
    }

    /**
     * Treats any URL containing .gif or .webp after its first character as animated, including
     * matches in the path or the query.
     */
    public static boolean isGifUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.indexOf(".gif") > 0 || url.indexOf(".webp") > 0);
    }
    
    /**
     * True only when framework_blur_image holds Boolean true. Such views get the blur
     * transformation and skip the memory-cache shortcut.
     */
    public static boolean isBlurImageView(ImageView img) {
        boolean bBlurView = false;

        if (img != null) {
            Object object = img.getTag(R.id.framework_blur_image);
            if (object != null && object instanceof Boolean) {
                bBlurView = (Boolean) object;
            }
        }

        return bBlurView;
    }

    /**
     * Blocking fetch through the shared HTTP client with the app's user agent, decoding the whole
     * body into a full-size bitmap. BitmapFactory returns null if the bytes are not an image.
     */
    @WorkerThread
    public Bitmap getBitmapFromUrl(String url) throws XimalayaException, IOException, Exception {
        Request.Builder builder = BaseBuilder.urlGet(url, null);

        builder.header("user-agent", SerialInfo.getUserAgent((myapp)));
        okhttp3.Response response = null;
        response = BaseCall.getInstanse().doSync(builder.build());
        byte[] bytes = response.body().bytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        return bitmap;
    }

    /**
     * Downloads like getBitmapFromUrl, then re-encodes as JPEG with quality lowered in steps of 10
     * until the encoded size is under 52,224 bytes (the loop tests length / 1024 > 50). That JPEG
     * is decoded again, so the pixel size stays the same but the content becomes lossy.
     */
    @WorkerThread
    public Bitmap getSampleBitmapFromUrl(String url) throws XimalayaException, IOException, Exception {
        Request.Builder builder = BaseBuilder.urlGet(url, null);

        builder.header("user-agent", SerialInfo.getUserAgent((myapp)));
        okhttp3.Response response = null;
        response = BaseCall.getInstanse().doSync(builder.build());
        byte[] bytes = response.body().bytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        while (baos.toByteArray().length / 1024 > 50) {
            baos.reset();

            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        ByteArrayInputStream isBika = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBika, null, null);

        return bitmap;
    }

    /**
     * Download with no options; the chain below saves to the download directory.
     */
    public void downloadBitmap(final String url, final DisplayCallback callback) {
        downloadBitmap(url, null, callback);
    }

    /**
     * Saves to the download directory by default.
     */
    public void downloadBitmap(final String url, final Options options, final DisplayCallback callback) {
        downloadBitmap(url, options, callback, true);
    }

    /**
     * Download with no callback; it still saves to the download directory.
     */
    public void downLoadBitmap(final String url) {
        downloadBitmap(url, null);
    }

    /**
     * Saves to the download directory and reports only through FileSteamCallback.
     */
    public void downloadBitmapAfterWrite(final String url, final FileSteamCallback callback) {
        downloadBitmap(url, null, true, null, callback);
    }

    public void downloadBitmap(final String url, final Options options, final DisplayCallback callback, boolean saveToDownloadDir) {
        downloadBitmap(url, options, saveToDownloadDir, callback, null);
    }

    /**
     * 根据路径下载bitmap，saveDownloadDir为true时会把下载好的图片写入一份到download目录
     */
    public void downloadBitmap(final String url, final DisplayCallback callback,
                               boolean saveDownloadDir) {
        downloadBitmap(url, null, callback, saveDownloadDir);
    }

    public void preload(String url) {
        preload(url, null);
    }

    /**
     * Download-directory file for url, named by the URL's MD5. The path is returned even when no
     * file exists; only a null URL gives null.
     */
    @Nullable
    public File getDownloadedFilePathByUrl(String url) {
        if (url == null) {
            return null;
        }
        File dir = new File(DOWNLOAD_CACHE_DIR);
        return new File(dir, MD5.md5(url));
    }

    /**
     * True if either the OkHttp cache body file or the download-directory file exists for this
     * exact URL string.
     */
    public boolean hasDownloaded(String url){
        String path = getPicassoCachePath(url);
        if(TextUtils.isEmpty(path) || !new File(path).exists()){
            File file = getDownloadedFilePathByUrl(url);
            if(file != null && file.exists()){
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Checks only the download directory, not the OkHttp cache.
     */
    public boolean hasCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File dir = new File(DOWNLOAD_CACHE_DIR);
        return new File(dir, MD5.md5(url)).exists();
    }

    /**
     * Warms Picasso's caches with fetch(), which loads without a target. Blank URLs and a released
     * manager are ignored, and callback may be null.
     */
    public void preload(String url, Callback callback) {
        if (TextUtils.isEmpty(url) || url.trim().length() == 0) {
            return;
        }
        XmLogger2.logDebug("cf_test", "preload:_____" + url);
        if(picasso != null){
            picasso.load(url).fetch(callback);
        }
    }

    /**
     * Synchronous form of the save in downloadBitmap. It writes to a temp file beside the target
     * and renames it, skipping when the file already exists, and deletes the temp path on
     * IOException. It compresses and writes on the calling thread.
     */
    public void saveBitmapToLocalFile(String url, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        final File file = getDownloadedFilePathByUrl(url);
        if (file == null || file.exists()) {
            return;
        }
        String path = file.getAbsolutePath() + "temp";

        try {
            writeBitmapToFile(bitmap, path, url, null);
            File tmp = new File(path);
            if (tmp.exists()) {
                tmp.renameTo(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            FileUtil.deleteDir(path);
        }
    }

    // hack OKHTTP3 cache
    private Method okHttpDiskCacheGetMethod;
    /**
     * Reflection handles into OkHttp's Cache, filled on first use and reset by
     * initOrUpdateOkClient. internalCache is then the installed proxy, so lookups go through
     * InternalCacheHandler.
     */
    private InternalCache internalCache;

    /**
     * Reads a cached response by calling get on the internal cache reflectively; any failure is
     * printed and yields null.
     */
    private okhttp3.Response getResponseFromOkHttpDiskCache(Request request){
        okhttp3.Response response = null;
        try {
            if(okHttpDiskCacheGetMethod == null || internalCache == null){
                Field field = mDiskCache.getClass().getDeclaredField("internalCache");
                field.setAccessible(true);
                internalCache = (InternalCache) field.get(mDiskCache);
                okHttpDiskCacheGetMethod = internalCache.getClass().getDeclaredMethod("get", Request.class);
                okHttpDiskCacheGetMethod.setAccessible(true);
            }
            response = (okhttp3.Response) okHttpDiskCacheGetMethod.invoke(internalCache, request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }

    /**
     * Calls the Cache's non-public get method reflectively to see whether a response for url is
     * stored; any of the listed reflection failures returns false. This goes to Cache.get directly
     * rather than the proxied internal cache, so the key is the URL exactly as given.
     */
    public boolean isImageCachedInDisk(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            Method method = mDiskCache.getClass().getDeclaredMethod("get", Request.class);
            method.setAccessible(true);
            okhttp3.Response response = (okhttp3.Response) method.invoke(mDiskCache, request);
            if (response != null) {
                return true;
            } else {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Path of the body file OkHttp's disk cache keeps for url: the MD5 hex of the URL inside the
     * picasso-cache directory, with the .1 body suffix. The file may not exist; a null URL gives
     * an empty string.
     */
    public String getPicassoCachePath(String url) {
        if(url == null){
            return "";
        }
        if (myapp == null) {
            myapp = BaseApplication.getMyApplicationContext();
        }
        String pathUrl = null;
        String filePath = myapp.getCacheDir().toString() + File.separator + PICASSO_CACHE;
        ByteString key = ByteString.encodeUtf8(url);
        String hash = key.md5().hex();
        filePath = filePath + File.separator + hash + ".1";
        pathUrl = filePath;
        return pathUrl;
    }

    /**
     * Creates the picasso-cache directory under the app cache dir, the same directory
     * getPicassoCachePath points into.
     */
    File createDefaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), PICASSO_CACHE);
        if (!cache.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * Example: a 32 GB partition gives about 687,000,000 bytes at 2%, capped to 100 MB. A 200 MB
     * partition gives 4 MB, raised to 5 MB. If StatFs rejects the path, 5 MB is used.
     */
    long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;

        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Uses the total size of the partition, not its free space.
            long available = ((long) statFs.getBlockCount()) * statFs.getBlockSize();
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    /**
     * Ignores level and empties the whole memory cache.
     */
    public void trimMemoryCache(int level) {
        clearMemoryCache();
    }

    public void clearMemoryCache() {
        if (mPicassoMemCache != null) {
            mPicassoMemCache.clear();
        }
    }

    /**
     * Deletes the files directly inside the download directory. Subdirectories go only if already
     * empty, and the memory and OkHttp caches are untouched.
     */
    public static void clearSDCardCache() {
        File downloadDir = new File(DOWNLOAD_CACHE_DIR);
        if (downloadDir.isDirectory()) {
            File[] files = downloadDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Lets a bitmap stored under imageUrl bypass the per-bitmap size limit in the memory cache.
     * The entry must equal the cache key exactly: put uses the plain URL, while Picasso's own keys
     * also encode size and transformations.
     */
    public void putWhiteImageMemory(String imageUrl){
        imageWhiteMemoryList.add(imageUrl);
    }
}
