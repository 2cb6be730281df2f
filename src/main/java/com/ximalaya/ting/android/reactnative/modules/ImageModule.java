/*
 * Bridges image features to React Native under the name "Image": gallery picking, cropping,
 * drawing a QR code to a file, reading a pixel color, taking a main color, previewing and
 * uploading. Each method reads its arguments from the JS map through RNUtils and rejects the
 * promise early on a missing or invalid value. Otherwise it hands the promise to a helper callback
 * or runnable that receives this module and settles the promise when the async work ends. Most
 * rejections use the string "false" from Boolean.FALSE.toString() as the error code. Cropping and
 * the image viewer are posted to the main thread.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment;
import com.ximalaya.ting.android.host.hybrid.manager.UploadManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.reactnative.route.RNRouter;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ReactModule(name = ImageModule.NAME, canOverrideExistingModule = true)
public class ImageModule extends ReactContextBaseJavaModule {

    /**
     * Because these are strings, resolve values and reject codes reach JS as "true" and "false",
     * not as booleans.
     */
    private static final String PROMISE_RESULT_SUCCESS = Boolean.TRUE.toString();
    /**
     * This constant is package-private, unlike the ones around it, so other classes in this
     * package can reject with the same code.
     */
    final static String PROMISE_RESULT_FAIL = Boolean.FALSE.toString();
    private static final String TAG = "ImageModule";

    /**
     * The picker limit is read from the imageCount key.
     */
    private static final String KEY_IMAGE_COUNT = "imageCount";
    private static final String KEY_MAXSIZE = "maxSize";
    private static final String KEY_CANADDSIZE = "canAddSize";
    public static final String NAME = "Image";

    public ImageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void chooseImage(final ReadableMap params, final Promise promise) {
        // A value of -1 is treated as a missing count and rejects the call.
        int maxSize = RNUtils.getIntValue(params, KEY_IMAGE_COUNT);
        if (maxSize == -1) {
            promise.reject(PROMISE_RESULT_FAIL, "maxSize is empty");
            return;
        }
        // The same count is passed as both size arguments of the picker. ImagePickCallback settles
        // the promise when the fragment finishes.
        BaseFragment2 imageMultiPickFragment = ImageMultiPickFragment.newInstance(maxSize, maxSize);
        imageMultiPickFragment.setCallbackFinish(new ImagePickCallback(this, promise));
        RNRouter.showFragmentAt(getCurrentActivity(), imageMultiPickFragment, 0, 0, null);
    }

    @ReactMethod
    public void clipImage(final ReadableMap params, final Promise promise) {
        String path = RNUtils.getStringValue(params, "path");
        if (TextUtils.isEmpty(path)) {
            promise.reject(PROMISE_RESULT_FAIL, "path is empty");
            return;
        }
        // size is required, and -1 again counts as absent. The file must also exist on disk before
        // cropping is scheduled.
        int size = RNUtils.getIntValue(params, "size");
        if (size == -1) {
            promise.reject(PROMISE_RESULT_FAIL, "size is empty");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            promise.reject(PROMISE_RESULT_FAIL, "image is not exist");
            return;
        }

        Activity activity = getCurrentActivity();
        // Cropping runs only when the current activity is a MainActivity. It is posted to the main
        // thread, and PhotoCaptureRunnable carries the file, target size and promise.
        if (activity != null && activity instanceof MainActivity) {
            ThreadUtil.postToMain(new PhotoCaptureRunnable(this, activity, file, size, promise));
        }
    }

    @ReactMethod
    public void createQRCode(final ReadableMap params, final Promise promise) {
        String content = RNUtils.getStringValue(params, "content");
        if (TextUtils.isEmpty(content)) {
            promise.reject(PROMISE_RESULT_FAIL, "param_content is empty");
            return;
        }

        int width = RNUtils.getIntValue(params, "width");
        int height = RNUtils.getIntValue(params, "height");
        // width and height must both be positive. margin is not checked and goes through as read.
        if (width <= 0 || height <= 0) {
            promise.reject(PROMISE_RESULT_FAIL, "param_width height is valid");
            return;
        }
        int margin = RNUtils.getIntValue(params, "margin");
        Bitmap centerBitmap = null;
        String centerImagePath = RNUtils.getStringValue(params, "centerImagePath");
        // The center image is optional. BitmapFactory.decodeFile returns null for an unreadable
        // file, and the catch swallows any exception, so in both cases centerBitmap is passed on
        // as null.
        if (!TextUtils.isEmpty(centerImagePath)) {
            try {
                centerBitmap = BitmapFactory.decodeFile(centerImagePath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        String fileName = RNUtils.getStringValue(params, "fileName");
        // With no fileName given, a time-stamped PNG name is used so that successive calls
        // normally write separate files.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "qrcode-" + System.currentTimeMillis() + ".png";
        }

        // When RNUtils gives no cache path for pictures, the code falls back to the app's internal
        // files directory. The directory is created if it is missing, and the mkdirs result is not
        // checked.
        String cachePath = RNUtils.getRnCachePath(getCurrentActivity(), Environment.DIRECTORY_PICTURES);
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = getReactApplicationContext().getFilesDir().getPath();
        }
        File dir = new File(cachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = new File(dir, fileName).getPath();// 保存二维码的文件名
        // QrImageInstallHandler holds every value needed to draw and save the code at filePath,
        // plus the promise to settle, and is handed to Router.getMainActionRouter.
        Router.getMainActionRouter(new QrImageInstallHandler(ImageModule.this, content, width,
                height, margin, centerBitmap, filePath, promise));
    }

    @ReactMethod
    public void getImagePixelColor(final ReadableMap params, final Promise promise) {
        String imageUrl = RNUtils.getStringValue(params, "imageUrl");
        int x = RNUtils.getIntValue(params, "x");
        int y = RNUtils.getIntValue(params, "y");
        // Only the lower bound of x and y is checked here, not the image size.
        if (TextUtils.isEmpty(imageUrl) || x < 0 || y < 0) {
            promise.reject("fail", "illegal params, please check!");
            return;
        }
        Context context = getReactApplicationContext().getApplicationContext();
        // The bitmap is downloaded through ImageManager with the application context, and
        // PixelColorCallback reads the pixel at x, y.
        ImageManager.from(context).downloadBitmap(imageUrl, new PixelColorCallback(this, x, y, promise));
    }

    @ReactMethod
    public void getMainColor(final String url, final Promise promise) {
        if (TextUtils.isEmpty(url)) {
            promise.reject("false", "url is empty");
            return;
        }
        Context context = getReactApplicationContext().getApplicationContext();
        ImageManager.from(context).downloadBitmap(url, new PaletteDisplayCallback(this, promise));
    }

    @ReactMethod
    public void previewImage(ReadableMap param, Promise promise) {
        if (param.hasKey("urls") && !param.isNull("urls")) {
            ReadableArray urls = param.getArray("urls");
            String currentUrl = RNUtils.getStringValue(param, "currentUrl");
            List<String> imageUrls = new ArrayList<>();
            // Only non-empty string entries are kept, so ["a", "", 3, "b"] becomes ["a", "b"].
            for (int i = 0; i < urls.toArrayList().size(); i++) {
                Object object = urls.toArrayList().get(i);
                if (object instanceof String && !TextUtils.isEmpty((String) object)) {
                    imageUrls.add((String) object);
                }
            }

            // currentIndex is the last position that matches currentUrl, or 0 when none matches.
            // Positions count within the filtered list, so with ["a", "", "b"] and currentUrl "b"
            // the index is 1.
            int currentIndex = 0;
            for (int i = 0; i < imageUrls.size(); i++) {
                if (TextUtils.equals(currentUrl, imageUrls.get(i))) {
                    currentIndex = i;
                }
            }

            ThreadUtil.postToMain(new ImageViewerRunnable(this, imageUrls, currentIndex));
            // The promise resolves right after the viewer is posted, before it appears.
            promise.resolve(PROMISE_RESULT_SUCCESS);
        } else {
            Log.e(TAG, "preViewImage:  urls is empty");
            promise.reject(PROMISE_RESULT_FAIL, "urls is empty");
        }
    }

    @ReactMethod
    public void uploadImage(final ReadableMap param, final Promise promise) {
        if (param.hasKey("imageUrls") && !param.isNull("imageUrls")) {
            String uploadUrl = RNUtils.getStringValue(param, "uploadUrl");
            if (TextUtils.isEmpty(uploadUrl)) {
                Log.e(TAG, "uploadImage:  uploadUrl is empty");
                promise.reject(PROMISE_RESULT_FAIL, "uploadUrl is empty");
                return;
            }

            // original is required and read as a boolean. The filtered URLs and original go to
            // UploadManager, and ImageUploadListener settles the promise.
            if (param.hasKey("original") && !param.isNull("original")) {
                boolean original = param.getBoolean("original");
                ReadableArray readableArray = param.getArray("imageUrls");
                List<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < readableArray.toArrayList().size(); i++) {
                    Object object = readableArray.toArrayList().get(i);
                    if (object instanceof String && !TextUtils.isEmpty((String) object)) {
                        imageUrls.add((String) object);
                    }
                }

                UploadManager.uploadImages(uploadUrl, imageUrls, original, new ImageUploadListener(ImageModule.this, promise));
            } else {
                Log.e(TAG, "uploadImage:  original is empty");
                promise.reject(PROMISE_RESULT_FAIL, " original is empty");
            }
        } else {
            Log.e(TAG, "uploadImage:  imageUrls is empty");
            promise.reject(PROMISE_RESULT_FAIL, "imageUrls is empty");
        }
    }
}
