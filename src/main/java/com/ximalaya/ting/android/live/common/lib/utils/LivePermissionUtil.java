/*
 * Routes record-audio permission checks to the main module's function action through Router, using
 * the main activity as both the activity and the permission-result holder. Both checks run only
 * when the main activity is a MainActivity; otherwise a debug failure toast is shown and the
 * listener is not called. The guided check supplies its denial messages through
 * RecordAudioDeniedMessages, while checkPermissionWithoutGuide uses RecordAudioDeniedTips and
 * skips the guide dialog. The overload that takes this class's IPermissionListener wraps it in
 * PermissionListenerAdapter and returns silently on null.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.app.Activity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

import java.util.Map;

/**
 * 直播相关的权限工具
 */
public class LivePermissionUtil {

    /**
     * 检查录音权限，
     */
    public static void checkPermission(final IPermissionListener listener) {
        if (listener == null) {
            return;
        }

        checkPermission(new PermissionListenerAdapter(listener));
    }

    /**
     * 检查录音权限，如果受限，展示对话框
     */
    public static void checkPermission(IMainFunctionAction.IPermissionListener listener) {
        Activity activity = BaseApplication.getMainActivity();
        if (activity != null && activity instanceof MainActivity) {
            try {
                // Exceptions from the router or the check are caught and printed, so the listener
                // may then receive no callback.
                Router.getMainActionRouter().getFunctionAction().checkPermission((MainActivity) activity,
                        (MainActivity) activity, new RecordAudioDeniedMessages(), listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CustomToast.showDebugFailToast("checkAudioPermissionBeforePublish, fragment is null!");
        }
    }

    /**
     * 检查录音权限，如果受限，展示grantPermissionTips
     */
    public static void checkPermissionWithoutGuide(final IMainFunctionAction.IPermissionListener listener) {
        Activity activity = BaseApplication.getMainActivity();
        if (activity != null && activity instanceof MainActivity) {
            try {
                // The same MainActivity check and exception handling as the guided check apply
                // here.
                Router.getMainActionRouter().getFunctionAction().checkPermissionWithoutGuideDialog((MainActivity) activity,
                        (MainActivity) activity, new RecordAudioDeniedTips(), listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CustomToast.showDebugFailToast("checkAudioPermissionBeforePublish, fragment is null!");
        }
    }


    /**
     * 检查权限回调
     */
    public interface IPermissionListener {
        /**
         * 已经有权限或者用户点击同意
         */
        void havedPermissionOrUseAgree();

        /**
         * 用户拒绝
         */
        void userReject(Map<String, Integer> permission);
    }
}
