/*
 * Permission callback that, once camera permission is held or granted, starts the system
 * image-capture activity with the given Uri as the photo output. The result comes back to the
 * given activity under the given request code. A refusal does nothing.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

final class CameraCaptureListener
        implements IMainFunctionAction.IPermissionListener {
    final Activity activity;
    final int requestCode;
    final Uri targetUri;

    CameraCaptureListener(Uri targetUri, Activity activity, int requestCode) {
        this.targetUri = targetUri;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void havedPermissionOrUseAgree() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The target Uri goes through FileProviderUtil.replaceUriIfNeed before it is set as
            // the capture output extra.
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
