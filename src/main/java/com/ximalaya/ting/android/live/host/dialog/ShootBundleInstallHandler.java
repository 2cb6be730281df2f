/*
 * Reacts to the install result of the shoot bundle that GoLivingDialogFragment requests. On
 * success it opens the video host push screen for the fragment's room and live ids. On error it
 * shows a failure toast and, in debug builds only, still tries to open the same screen. Router
 * exceptions on either path are printed and passed to the remote log aspect through static
 * join-point parts built when the class loads.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShootBundleInstallHandler implements Router.IBundleInstallHandler{
    private static JoinPoint.StaticPart startTracePoint = null;
    private static JoinPoint.StaticPart installErrorTracePoint = null;

    final GoLivingDialogFragment fragment;
    final FragmentActivity activity;

    ShootBundleInstallHandler(GoLivingDialogFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Results for other bundles are ignored, so only the shoot bundle's install opens the
        // screen.
        if (TextUtils.equals(bundleModel.bundleName, Configure.shootBundleModel.bundleName)) {
            try {
                // Uses the activity captured when the install was requested, and reads the ids
                // from the fragment's fields at the time of the callback.
                LiveRouter.getVideoAnchorAction().openVideoLiveHostPushFragment(activity, fragment.liveRoomId, fragment.liveId);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(startTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // The toast is shown for any bundle's install error, before the debug check.
        CustomToast.showFailToast("服务异常，请稍后再试");
        // Both conditions must hold: a debug build, and a failed bundle that is the shoot bundle.
        if (ConstantsOpenSdk.isDebug && TextUtils.equals(bundleModel.bundleName, Configure.shootBundleModel.bundleName)) {
            try {
                LiveRouter.getVideoAnchorAction().openVideoLiveHostPushFragment(activity, fragment.liveRoomId, fragment.liveId);// 测试用
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(installErrorTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        }
    }

    /**
     * 静态方法，被 静态块 调用
     */
    private static void initTracePoints() {
        Factory factory = new Factory("GoLivingDialogFragment.java", ShootBundleInstallHandler.class);
        startTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 248);
        installErrorTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 261);
    }

    static {
        initTracePoints();
    }
}
