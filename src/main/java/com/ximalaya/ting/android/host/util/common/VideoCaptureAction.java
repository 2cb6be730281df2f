/*
 * When havedPermissionOrUseAgree is called, starts the system video recorder under requestCode,
 * writing to uri after FileProviderUtil.replaceUriIfNeed adjusts it. A launch failure only shows a
 * fail toast, and userReject does nothing, so neither path reports back to any callback.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

final class VideoCaptureAction implements IMainFunctionAction.IPermissionListener {
    final Activity activity;
    final int requestCode;
    final Uri uri;

    VideoCaptureAction(Uri uri, Activity activity, int requestCode) {
        this.uri = uri;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.replaceUriIfNeed(uri));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // Every launch exception shows the same fixed toast, whatever its cause.
            CustomToast.showFailToast("此设备没有照相功能");
            e.printStackTrace();
        }
    }

    @Override
    public void userReject(Map<String, Integer> permission) {
        // nothing to do
    }
}
