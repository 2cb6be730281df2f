/*
 * Permission callback that, once camera permission is held or granted, passes control to the
 * callback held in the weak reference by calling its onReady, if that callback is still alive.
 * Only when there is no live callback does it start the system image-capture activity itself, with
 * the given Uri as the output and the result returned to the activity under the given request
 * code. A refusal does nothing.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.lang.ref.WeakReference;
import java.util.Map;

final class WeakCameraCaptureListener
        implements IMainFunctionAction.IPermissionListener {
    final Activity activity;
    final int requestCode;
    /**
     * Holds the callback without keeping it alive; the referent must implement IHandleOk, or the
     * cast in havedPermissionOrUseAgree throws.
     */
    final WeakReference listener;
    final Uri targetUri;

    WeakCameraCaptureListener(WeakReference listener, Uri targetUri, Activity activity, int requestCode) {
        this.listener = listener;
        this.targetUri = targetUri;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void havedPermissionOrUseAgree() {
        if ((listener != null) && (listener.get() != null)) {
            ((IHandleOk) listener.get()).onReady();
            return;
        }
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The target Uri goes through FileProviderUtil.replaceUriIfNeed before it becomes the
            // output extra.
            intent.putExtra("output", FileProviderUtil.replaceUriIfNeed(targetUri));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception exception) {
            CustomToast.showFailToast("此设备没有照相功能");
            exception.printStackTrace();
        }
    }

    public void userReject(Map<String, Integer> map) {
    }
}
