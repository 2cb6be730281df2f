/*
 * Holds the image options a web page passes in and routes the images the user picked: a single
 * picture with clipping on goes to a crop screen, and everything else is compressed or passed
 * straight on. parseOptions runs once from the constructor and clamps every option before any
 * other method reads it. Compression errors go to the callback set by setCallback. Lists are
 * handed to ImageListRunnable on the Activity's UI thread, so delivery needs context to be an
 * Activity. release drops the context and fragment, and after that callbackOnUiThread does
 * nothing.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.view.dialog.HorizontalProgressDialog;
import com.ximalaya.ting.android.host.hybrid.manager.UploadManager;
import com.ximalaya.ting.android.host.util.common.CropOptions;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 传入
 *
 * @param params {
 * uploadUrl: '//', //图片上传地址
 * compression: true, // 是否启动图片质量调整功能
 * clip : true, //当max==1的时候是否启动裁切功能
 * max: 1, //最大选择数，最大为9
 * resize: 0-100,
 * quality: 0-100 //压缩百分比质量
 * }
 *
 */

public class ActImageController {

    private Context context;
    private JSONObject params;
    private String uploadUrl;
    private boolean compression;
    private int maxCount;
    private boolean clip;
    private int resize;

    private boolean multiple;
    private static final String TAG = "ActImageController";

    private Fragment fragment;

    IDataCallBack<String> callback;


    public ActImageController(Context context, Fragment fragment, JSONObject params) {
        this.context = context;
        this.fragment = fragment;
        this.params = params;

        parseOptions(params);
    }

    /**
     * max is clamped to 1..9, so 12 becomes 9, and 0 (which optInt also returns when the key is
     * absent) becomes 1. It is then forced to 1 unless multiple is true. resize and quality
     * outside 1..100, including a missing value or 0, fall back to 100, so the compressor never
     * receives 0.
     */
    private void parseOptions(JSONObject options) {
        uploadUrl = options.optString("uploadUrl");
        compression = options.optBoolean("compression", true);
        multiple = options.optBoolean("multiple", false);
        maxCount = options.optInt("max");
        if (maxCount > 9) {
            maxCount = 9;
        } else {
            if (maxCount < 1) {
                maxCount = 1;
            }
        }
        if (!multiple) {
            maxCount = 1;
        }
        resize = options.optInt("resize");
        if (resize > 100 || resize <= 0) {
            resize = 100;
        }
        quality = options.optInt("quality");
        if (quality > 100 || quality <= 0) {
            quality = 100;
        }
        clip = options.optBoolean("clip", false);
    }

    /**
     * The dialog is indeterminate and can't be cancelled, so the user can't close it while work
     * runs. ImageDialogDismissListener is attached for when it is closed. It is already shown when
     * returned, so callers only need to dismiss it.
     */
    private HorizontalProgressDialog createProgressDialog(Context context) {
        HorizontalProgressDialog dialog = new HorizontalProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new ImageDialogDismissListener(this));
        dialog.setTitle("文件上传中...");
        dialog.show();
        return dialog;
    }



    /**
     * The crop screen opens only when the Activity implements ImageCropUtil.ISetActivityResult;
     * otherwise this method returns with no result. The crop is capped at 640x640 and comes back
     * through ImageCropCallback.
     */
    public void cropImage(Activity context, String path) {
        File file = new File(path);
        if (context instanceof ImageCropUtil.ISetActivityResult) {
            ImageCropUtil.cropImage(context, fragment, FileProviderUtil.fromFile(file), (ImageCropUtil.ISetActivityResult) context, new ImageCropCallback(this), new CropOptions.CropOptionsBuilder().setMaxWidth(640).setMaxHeight(640).build());
        }
    }

    /**
     * Does nothing once release has cleared context, or when context is not an Activity.
     */
    private void callbackOnUiThread(List<String> uris) {
        if (context != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ImageListRunnable(this, uris));
        }
    }

    public void setCallback(IDataCallBack<String> callback) {
        this.callback = callback;
    }

    /**
     * Cropping applies only to exactly one image with clip on and multiple off. parseOptions
     * already forces maxCount to 1 when multiple is false, so the maxCount check repeats that
     * rule. The cast requires context to be an Activity.
     */
    public void handleSelected(List<String> images) {
        if (clip && !multiple && maxCount == 1 && images.size() == 1) {
            cropImage((Activity) context, images.get(0));
        } else {
            compressAndCallback(images);
        }
    }

    private int quality;

    /**
     * compressImages receives resize and quality already clamped to 1..100, and its result comes
     * back through ImageCompressCallback.
     */
    final void compressAndCallback(List<String> uris) {
        if (compression) {
            BitmapUtils.compressImages(uris, false, resize, quality, new ImageCompressCallback(this));
        } else {
            callbackOnUiThread(uris);
        }
    }

    /**
     * A null or empty map is reported as error -1 through the callback. Otherwise each Uri's path
     * is collected in the map's iteration order and delivered on the UI thread.
     */
    void handleCompressedUris(Map<String, Uri> uris) {
        if (uris == null || uris.size() == 0) {
            if (this.callback != null) {
                this.callback.onError(-1, "compressImages return null");
            }
            return;
        }

        List<String> fileUris = new ArrayList<>();
        for (Map.Entry<String, Uri> entry :
                uris.entrySet()) {
            fileUris.add(entry.getValue().getPath());
        }
        callbackOnUiThread(fileUris);
    }

    /**
     * The dialog is shown before the upload starts and is handed, together with the list, to
     * ImageUploadListener.
     */
    final void uploadImages(List<String> uris) {
        HorizontalProgressDialog hpd = createProgressDialog(context);
        UploadManager.uploadImages(uploadUrl, uris, true, new ImageUploadListener(this, hpd, uris));
    }

    /**
     * After this call, callbackOnUiThread skips delivery because context is null.
     */
    public void release() {
        fragment = null;
        context = null;
    }


}
