/*
 * Dialog OK-button action that opens the system app-details screen for the activity it was built
 * with, where refused permissions can be granted again. An exception from opening that screen is
 * printed and then reported through the log aspect. The join-point description for that report is
 * built once in the static initializer.
 */
package com.ximalaya.ting.android.main.permission;

import android.app.Activity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

final class OpenSettingsCallback implements DialogBuilder.DialogCallback {
    private static JoinPoint.StaticPart printStackTracePart = null;
    final Activity activity;

    static {
        initStaticParts();
    }

    OpenSettingsCallback(Activity activity) {
        this.activity = activity;
    }

    // 切面织入用的连接点
    private static void initStaticParts() {
        Factory factory = new Factory("PermissionManage.java", OpenSettingsCallback.class);
        printStackTracePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 206);
    }

    @Override
    public void onExecute() {
        try {
            DeviceUtil.showInstalledAppDetails(activity);
        } catch (Exception e) {
            // On failure the exception is only logged; nothing is rethrown to the dialog.
            JoinPoint exceptionPoint = Factory.makeJP(printStackTracePart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(exceptionPoint);
            }
        }
    }
}
