/*
 * Saves an image that a web page supplies as base64 text or as JSON, once the write-storage
 * permission is granted. doAction checks the type and data, then hands them to a permission
 * listener. saveImage shows a progress dialog and starts a background task for the chosen type. It
 * also ties closing the dialog to the container's destroy and reset events. The save tasks call
 * back into this class for the default save directory and for writeBytesToFile, and static
 * join-point descriptors built at class load let the logging and tracing aspects observe
 * stack-trace printing and dialog showing.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.permission.PermissionUtil;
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

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

public class DownloadBase64ImageAction extends BaseAction {

    /**
     * Package-visible entry point so the save tasks in this package can ask for the target
     * directory; it only delegates to resolveSaveDirectory.
     */
    static String getDefaultSaveDirectory() {
        return resolveSaveDirectory();
    }

    /**
     * With external storage mounted, the result is the public Pictures directory plus the app's
     * label, so a label "Foo" gives "<Pictures>/Foo". Otherwise the storage path manager's feed
     * photo path is used.
     */
    private static String resolveSaveDirectory() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // The label is read through the top activity; a null activity or a missing label
            // resource throws inside the try and ends at the fallback name.
            Activity activity = BaseApplication.getTopActivity();
            int applicationNameResourceId;
            String applicationName;
            try {
                PackageManager packageManager = activity.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                applicationNameResourceId = packageInfo.applicationInfo.labelRes;
                applicationName = activity.getResources().getString(applicationNameResourceId);
            } catch (Exception e) {
                // The exception is printed and also passed to the remote-log aspect, which runs in
                // finally so it sees the failure even if printing throws.
                JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(resolvePathErrorPoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    RemoteLogAspect.aspectOf().afterPrintStackTrace(point);
                }
                // Fallback directory name used whenever the label lookup fails.
                applicationName = "friend";
            }
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + applicationName;
        } else {
            return ServiceLocator.getStoragePathManager().getFeedSavedPhotoPath();
        }
    }

    /**
     * Any type other than base64 or json, and any empty data, fails with -1 before permissions are
     * touched, so the permission prompt appears only for a usable request.
     */
    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String params) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, params);
        // The payload is read from the data key, whereas DownloadImageAction reads source.
        String originSource = jsonObject.optString("data");
        String type = jsonObject.optString("type");
        if (!"base64".equals(type) && !"json".equals(type)) {
            actionCallback.respond(NativeResponse.fail(-1l, "error type"));
            return;
        }
        if (TextUtils.isEmpty(originSource)) {
            actionCallback.respond(NativeResponse.fail(-1l, "source 不能为空"));
            return;
        }
        // Saving is deferred to the permission listener, which receives this action with the
        // checked data, type and callback; no success response is sent from here.
        PermissionUtil.requestWriteStoragePermissions(new DownloadBase64ImagePermissionListener(this, hybridContainer, originSource, type, actionCallback));

    }

    /**
     * Shows a progress dialog, dispatches to the task for the type, then registers a lifecycle
     * listener so the dialog is closed with the container. doAction has already limited the type,
     * so exactly one of the two branches runs.
     */
    public void saveImage(final IHybridContainer hybridContainer, String json, String type, final BaseJsSdkAction.ActionCallback actionCallback) {
        final MyProgressDialog progressDialog = new MyProgressDialog(hybridContainer.getActivityContext());
        progressDialog.setTitle("保存图片");
        progressDialog.setMessage("请稍等...");
        // The join point is built before show() and reported in finally, so the tracing agent
        // records the show even if it throws.
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(showDialogPoint, this, progressDialog);
        try {
            progressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }
        if ("base64".equals(type)) {
            saveBase64Image(hybridContainer, json, actionCallback, progressDialog);
        } else if ("json".equals(type)) {
            saveJsonImage(hybridContainer, json, actionCallback, progressDialog);
        }

        // 容器销毁或重置时关闭进度框
        hybridContainer.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener() {

            // Both callbacks dismiss the dialog only while it is still showing, so a dialog that
            // was already closed is left alone.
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
     * Both saves run through a task started with myexec, which receives the callback and the
     * dialog, so saveImage returns before the image is written.
     */
    private void saveJsonImage(IHybridContainer hybridContainer, String json, BaseJsSdkAction.ActionCallback actionCallback, MyProgressDialog progressDialog) {
        SaveJsonTask saveJsonTask = new SaveJsonTask(this, json, hybridContainer, actionCallback, progressDialog);
        saveJsonTask.myexec();
    }

    private void saveBase64Image(IHybridContainer hybridContainer, String base64Source, BaseJsSdkAction.ActionCallback actionCallback, MyProgressDialog progressDialog) {
        SaveBase64ImageTask saveImageTask = new SaveBase64ImageTask(this, base64Source, actionCallback, hybridContainer, progressDialog);
        saveImageTask.myexec();
    }

    /**
     * Overwrites an existing file with the whole byte array and returns true only then. A null
     * destination, or one that does not exist yet, returns false without writing, so callers must
     * create the file first. An IOException is logged and also yields false.
     */
    final boolean writeBytesToFile(byte[] bytes, File destination) {
        if (destination != null && destination.exists()) {
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(destination);
                outputStream.write(bytes);
                outputStream.close();
                return true;
            } catch (IOException e) {
                JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(openStreamErrorPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    RemoteLogAspect.aspectOf().afterPrintStackTrace(point);
                }
            } finally {

                // The finally block closes the stream on every path where it was opened; a close
                // failure there is only logged.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(closeErrorPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            RemoteLogAspect.aspectOf().afterPrintStackTrace(point);
                        }
                    }
                }

            }
        }
        return false;
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Static join-point descriptors for the aspects. Each is filled once by initJoinPoints in the
     * static initializer and paired with runtime arguments through makeJP.
     */
    private static JoinPoint.StaticPart showDialogPoint = null;
    private static JoinPoint.StaticPart closeErrorPoint = null;
    private static JoinPoint.StaticPart openStreamErrorPoint = null;
    private static JoinPoint.StaticPart closeErrorAfterFailPoint = null;
    private static JoinPoint.StaticPart closeErrorOnThrowPoint = null;
    private static JoinPoint.StaticPart resolvePathErrorPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory records the file name and class the descriptors belong to; each descriptor
        // names the intercepted call, show or printStackTrace, by its signature.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("DownloadBase64ImageAction.java", DownloadBase64ImageAction.class);
        showDialogPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 78);
        resolvePathErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 180);
        closeErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 249);
        openStreamErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 243);
        closeErrorAfterFailPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 249);
        closeErrorOnThrowPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 249);
    }
}
