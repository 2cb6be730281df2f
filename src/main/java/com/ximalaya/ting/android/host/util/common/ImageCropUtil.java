/*
 * Runs three flows that end in an ICropImageCallBack: camera capture, gallery pick and system
 * crop. Before an outside activity is started, a result handler is registered under that flow's
 * request code on the activity, which must implement ISetActivityResult. When a fragment is given,
 * a recursive fragment lifecycle callback is also registered. If starting fails, the handler is
 * cleared again. A picked image goes on to cropImage, which either starts the system cropper or
 * copies the image on a background thread into a new file in the cache's images folder.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

import java.io.File;

/**
 * Taking, picking and cropping pictures: the activity hands the camera's, gallery's and
 * cropper's results to the handler registered for the request code.
 */
public class ImageCropUtil {

    /**
     * Handles the activity result of one request code.
     */
    public interface IActivityResultHandler {
        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * An activity that hands activity results to registered handlers.
     */
    public interface ISetActivityResult {
        /**
         * Registers the handler the activity will call for results with this request code.
         */
        void addActivityResultHandler(Integer requestCode, IActivityResultHandler activityResultHandler);

        /**
         * Removes that handler, both when starting the outside activity fails and, in the crop
         * flow, once its result has arrived.
         */
        void clearActivityResultHandler(Integer requestCode);
    }

    /**
     * The outcome of taking or cropping a picture: the picture's path, and whether it was cropped.
     */
    public interface ICropImageCallBack {
        /**
         * isCropped is true for a file written by the system cropper.
         */
        void onSuccess(String path, boolean isCropped);

        void onFail(String errorInfo);
    }

    /**
     * The three codes differ, so all three handlers can be registered on one activity at the same
     * time.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x1201;
    private static final int REQUEST_CODE_PICK_IMAGE = 0x1202;
    private static final int REQUEST_CODE_CROP_IMAGE = 0x1203;

    /**
     * Takes a photo with the camera, after the camera permission is granted, then crops it when the
     * options ask for cropping. The activity must hand out activity results and permission requests
     * (BaseFragmentActivity2 does); otherwise the callback hears of the failure at once.
     */
    public static void takePhoto(Activity activity, Fragment fragment, ICropImageCallBack cropCallback, CropOptions options) {
        // Both result routing and the permission callback are needed. Lacking either, the callback
        // fails before anything is registered.
        if (!(activity instanceof ISetActivityResult) || !(activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack)) {
            if (cropCallback != null) {
                cropCallback.onFail("获取图片失败");
            }
            return;
        }
        ISetActivityResult setActivityResult = (ISetActivityResult) activity;
        // The camera writes straight into this new cache file, and FileProviderUtil gives the uri
        // handed to the camera.
        File file = newImageFile(activity, "photo_");
        Uri uri = FileProviderUtil.fromFile(file);
        // With cropping on, CropResultHandler gets the uri, fragment and options; otherwise
        // CameraResultHandler gets only the file.
        if (options != null && options.isCropEnabled()) {
            setActivityResult.addActivityResultHandler(REQUEST_CODE_TAKE_PHOTO,
                    new CropResultHandler(setActivityResult, REQUEST_CODE_TAKE_PHOTO, activity, fragment, uri, cropCallback, options));
        } else {
            setActivityResult.addActivityResultHandler(REQUEST_CODE_TAKE_PHOTO,
                    new CameraResultHandler(setActivityResult, REQUEST_CODE_TAKE_PHOTO, cropCallback, file));
        }
        // Registered recursively on the activity's fragment manager, so the fragment is observed
        // wherever it is nested; the callback gets the same request code.
        if (fragment != null && activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new CameraFragmentCallback(fragment, setActivityResult, REQUEST_CODE_TAKE_PHOTO, activity), true);
        }
        try {
            // The capture itself starts from CameraCaptureListener once the main bundle's
            // permission check passes.
            Router.getMainActionRouter().getFunctionAction().checkPermission(activity,
                    (IMainFunctionAction.ISetRequestPermissionCallBack) activity, new CameraPermissionDenyMap(),
                    new CameraCaptureListener(uri, activity, REQUEST_CODE_TAKE_PHOTO));
        } catch (Exception e) {
            // If the router or the check throws, the handler is dropped so it does not linger, and
            // the callback fails.
            setActivityResult.clearActivityResultHandler(REQUEST_CODE_TAKE_PHOTO);
            if (cropCallback != null) {
                cropCallback.onFail("获取图片失败");
            }
        }
    }

    /**
     * Picks an image from the gallery; a GIF comes back as it is, anything else goes on to
     * {@link #cropImage}.
     */
    public static void pickImage(Activity activity, Fragment fragment, ICropImageCallBack cropCallback, CropOptions options) {
        // Unlike takePhoto, no permission check is made here, so only result routing is required.
        if (!(activity instanceof ISetActivityResult)) {
            if (cropCallback != null) {
                cropCallback.onFail("获取图片失败");
            }
            return;
        }
        ISetActivityResult setActivityResult = (ISetActivityResult) activity;
        // PickImageResultHandler gets the fragment and options, to carry them on to cropping.
        setActivityResult.addActivityResultHandler(REQUEST_CODE_PICK_IMAGE,
                new PickImageResultHandler(setActivityResult, REQUEST_CODE_PICK_IMAGE, activity, cropCallback, fragment, options));
        if (fragment != null && activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new PickFragmentCallback(fragment, setActivityResult, REQUEST_CODE_PICK_IMAGE, activity), true);
        }
        try {
            // Asks a gallery app for an image from external media.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            // When no app can pick, the handler is cleared and a toast is shown, without calling
            // cropCallback.
            setActivityResult.clearActivityResultHandler(REQUEST_CODE_PICK_IMAGE);
            CustomToast.showFailToast("没有可以选择图片的应用");
        }
    }

    /**
     * Crops the image at uri with the system cropper into a new file, at most the options' size and
     * in their aspect ratio. Without cropping, or when no cropper can start, the image is copied
     * into the file as it is.
     */
    public static void cropImage(Activity activity, Fragment fragment, Uri uri, ISetActivityResult setActivityResult,
                                 ICropImageCallBack cropCallback, CropOptions options) {
        // The output file is made up front and used by both the cropper and the copy.
        final File file = newImageFile(activity, "crop_");
        // The cropper is used only when cropping is enabled and a result router is present. Null
        // options or a null router go straight to the copy.
        if (options != null && options.isCropEnabled() && setActivityResult != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            // Aspect and size come from options; for example, aspect 1:1 with a max of 300x300
            // asks for a square 300-pixel image.
            intent.putExtra("aspectX", options.getAspectX());
            intent.putExtra("aspectY", options.getAspectY());
            intent.putExtra("outputX", options.getMaxWidth());
            intent.putExtra("outputY", options.getMaxHeight());
            // With return-data false, the bitmap stays out of the result intent, and the cropper
            // writes to the file uri instead.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            // Without a format, the name of JPEG is sent.
            intent.putExtra("outputFormat", options.getFormat() != null ? options.getFormat() : Bitmap.CompressFormat.JPEG.toString());
            // Checked before registering, so a device with no cropper falls through to the copy
            // with nothing registered.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                setActivityResult.addActivityResultHandler(REQUEST_CODE_CROP_IMAGE, new IActivityResultHandler() {
                    @Override
                    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                        // Clears its own registration first, so a repeated result with this code
                        // finds no handler.
                        setActivityResult.clearActivityResultHandler(requestCode);
                        if (requestCode != REQUEST_CODE_CROP_IMAGE || cropCallback == null) {
                            return;
                        }
                        // Success needs both RESULT_OK and the file on disk; a cancelled crop or a
                        // missing output fails.
                        if (resultCode == Activity.RESULT_OK && file.exists()) {
                            cropCallback.onSuccess(file.getAbsolutePath(), true);
                        } else {
                            cropCallback.onFail("获取图片失败");
                        }
                    }
                });
                if (fragment != null && activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new CropFragmentCallback(fragment, setActivityResult, REQUEST_CODE_CROP_IMAGE, activity), true);
                }
                activity.startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
                // This return keeps the copy path below from also running.
                return;
            }
        }
        // Copies off the calling thread, on a new thread named image-crop.
        new Thread(new CropFileTask(uri, file, activity, cropCallback), "image-crop").start();
    }

    public static void notifyFailOnUi(Activity activity, ICropImageCallBack cropCallback) {
        // Lets code off the main thread report a failure through cropCallback on the UI thread.
        // activity must not be null.
        activity.runOnUiThread(new CropFailRunnable(cropCallback));
    }

    public static void cropImageFromAlbum(Activity activity, Fragment fragment, ICropImageCallBack cropCallback, ImageCropConfig config) {
        // config must not be null. It becomes CropOptions, whose other defaults crop at 1:1.
        pickImage(activity, fragment, cropCallback, config.toCropOptions());
    }

    public static void cropImageFromCamera(Activity activity, Fragment fragment, ICropImageCallBack cropCallback, ImageCropConfig config) {
        takePhoto(activity, fragment, cropCallback, config.toCropOptions());
    }

    private static File newImageFile(Activity activity, String prefix) {
        // Uses the external cache when available and the internal cache otherwise, under an images
        // folder made on demand.
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Files are named by prefix and current milliseconds, such as photo_ followed by the time
        // and .jpg.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
