/*
 * Once storage permission is held, builds a millisecond-timestamped .mp4 path under "ting/videos"
 * on external storage. It then publishes that file's content URI in WebUtil.cameraUri and hands
 * the URI to DeviceUtil to check camera permission and start video capture. When the permission is
 * rejected, only a failure toast is shown.
 */
package com.ximalaya.ting.android.host.util;

import android.os.Environment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;

import java.io.File;
import java.util.Map;

/**
 * 存储权限回调
 */
final class StoragePermissionCallback implements IMainFunctionAction.IPermissionListener {

    final BaseFragment2 fragment2;

    StoragePermissionCallback(BaseFragment2 fragment2) {
        this.fragment2 = fragment2;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // The shared URI is cleared first, so no earlier capture's URI remains while the new one
        // is built.
        WebUtil.cameraUri = null;
        String cameraVideoFilePathTemp = Environment.getExternalStorageDirectory() + "/ting/videos" + File.separator + System.currentTimeMillis() + ".mp4";
        File file = new File(cameraVideoFilePathTemp);
        // An existing file with the same timestamp name is deleted; otherwise the parent
        // directories are created so the camera can write the file.
        if (file.exists()) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            File cacheDir = file.getParentFile();
            if (cacheDir != null) {
                cacheDir.mkdirs();
            }
        }
        WebUtil.cameraUri = FileProviderUtil.fromFile(file);
        DeviceUtil.checkCameraPermissonAndGoCameraVideo(fragment2.getActivity(), WebUtil.cameraUri, 13);
    }

    @Override
    public void userReject(Map<String, Integer> deniedPerms) {
        CustomToast.showFailToast("存储权限获取失败！");
    }

}
