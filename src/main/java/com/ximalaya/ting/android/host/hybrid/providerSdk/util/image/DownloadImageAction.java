/*
 * Saves an image that a web page names as a URL, a local path or base64 text into the device's
 * photo storage, then answers the page's callback. doAction checks the request, and saveImage
 * shows a progress dialog and picks the base64 or URL branch. A lifecycle listener closes the
 * dialog if the container is destroyed or reset. Base64 data and local files are handled
 * synchronously here, while remote URLs are downloaded through ImageManager, with
 * SaveImageDisplayCallback receiving the result.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.ImageSizeUtil;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

public class DownloadImageAction extends BaseAction {

    /**
     * Only the url and base64 types are accepted, and an empty source fails with -1 before any
     * dialog appears.
     */
    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, final BaseJsSdkAction.ActionCallback callback, Component component, String params) {
        super.doAction(hybridContainer, jsonObject, callback, component, params);
        long startLoadTime = System.currentTimeMillis();
        final String originSource = jsonObject.optString("source");
        String type = jsonObject.optString("type");
        if (!"url".equals(type) && !"base64".equals(type)) {
            callback.respond(NativeResponse.fail(-1l, "error type"));
            return;
        }
        if (TextUtils.isEmpty(originSource)) {
            callback.respond(NativeResponse.fail(-1l, "url 不能为空"));
            return;
        }

        saveImage(hybridContainer, originSource, type, callback, startLoadTime);

    }

    /**
     * Any type that is not base64 takes the URL branch, which also covers local file paths.
     */
    public void saveImage(final IHybridContainer hybridContainer, String imageUrl, String type, final BaseJsSdkAction.ActionCallback actionCallback, long startLoadTime) {
        final MyProgressDialog progressDialog = new MyProgressDialog(hybridContainer.getActivityContext());
        progressDialog.setTitle("保存图片");
        progressDialog.setMessage("请稍等...");
        // The dialog show is reported to the tracing agent in finally.
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(showDialogPoint, this, progressDialog);
        try {
            progressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }
        if ("base64".equals(type)) {
            saveBase64Image(hybridContainer, imageUrl, actionCallback, progressDialog);
        } else {
            downloadOrOpenImage(hybridContainer, imageUrl, actionCallback, progressDialog);
        }

        // 容器销毁或重置时关闭进度框
        hybridContainer.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener() {

            // Dismisses the dialog only while it is still showing, since a save branch may already
            // have closed it.
            @Override
            public void onDestroy(IJsSdkContainer container) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                super.onDestroy(container);
            }

            @Override
            public void reset(IJsSdkContainer container) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                super.reset(container);
            }
        });
    }


    /**
     * Decodes the text after the first comma, so a data URI such as "data:image/png;base64,AAAA"
     * yields "AAAA"; with no comma, indexOf gives -1 and the whole string is decoded. The bitmap
     * is re-encoded as PNG at quality 100 into a timestamp-named file in the current saved-photo
     * path, registered with the media store, and its absolute path is returned.
     */
    private void saveBase64Image(IHybridContainer hybridContainer, String data, BaseJsSdkAction.ActionCallback actionCallback, MyProgressDialog progressDialog) {
        FileOutputStream out = null;
        try {
            byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Bytes that are not an image give a null bitmap; the early return still runs the
            // finally block, so the dialog closes.
            if (bitmap == null) {
                actionCallback.respond(NativeResponse.fail(-1l, "base64 decode error"));
                return;
            }
            File file = new File(ServiceLocator.getStoragePathManager().getCurSavedPhotoPath(), "image_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Clearing the reference stops the finally block from closing the stream a second
            // time.
            out = null;
            ImageSizeUtil.saveImageToMediaStore(hybridContainer.getActivityContext(), file.getAbsolutePath(), null);
            actionCallback.respond(NativeResponse.success(file.getAbsolutePath()));
        } catch (IllegalArgumentException | IOException e) {
            actionCallback.respond(NativeResponse.fail(-1l, "save error"));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // The dialog is dismissed on success, on failure and on the early return alike.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The URL is percent-decoded first. A decoded value starting with http is downloaded, and
     * anything else is treated as a file path.
     */
    private void downloadOrOpenImage(IHybridContainer hybridContainer, String imageUrl, BaseJsSdkAction.ActionCallback actionCallback, MyProgressDialog progressDialog) {
        String imageUrl0;
        try {
            imageUrl0 = URLDecoder.decode(imageUrl, "utf-8");
            if (imageUrl0.startsWith("http") || imageUrl0.startsWith("https")) {
                //1 下载网络图片
                ImageManager.from(hybridContainer.getActivityContext()).downloadBitmap(imageUrl0, new SaveImageDisplayCallback(this, progressDialog, imageUrl, hybridContainer, actionCallback));
            } else {
                //2 保存本地图片
                File file = new File(imageUrl0);
                // The file is only registered with the media store, not copied. Success returns
                // the decoded path, while failure reports the raw input.
                if (file.exists()) {
                    ImageSizeUtil.saveImageToMediaStore(hybridContainer.getActivityContext(), file.getAbsolutePath(), null);
                    actionCallback.respond(NativeResponse.success(imageUrl0));
                } else {
                    actionCallback.respond(NativeResponse.fail(-1l, imageUrl + "download error"));
                }
                // Only the local branch closes the dialog here; for downloads the dialog is handed
                // to SaveImageDisplayCallback.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset fails the request, logs the exception through the remote-log
            // aspect and shows a failure toast.
            actionCallback.respond(NativeResponse.fail(-1l, "Encoding fail"));
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(encodingErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().afterPrintStackTrace(point);
            }
            CustomToast.showFailToast("保存失败");
        }
    }


    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Descriptors for the dialog-show and printStackTrace join points, filled once in the static
     * initializer.
     */
    private static JoinPoint.StaticPart showDialogPoint = null;
    private static JoinPoint.StaticPart encodingErrorPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("DownloadImageAction.java", DownloadImageAction.class);
        showDialogPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 70);
        encodingErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 157);
    }
}
