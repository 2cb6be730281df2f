/*
 * Waits for dynamic module installation results. Once the live module is installed, it leaves any
 * play-complete recommendation and opens the live audio play fragment for the stored live id.
 * Results for other modules are ignored. The handler removes itself from the router on the first
 * success or failure that concerns the live module, so each registration acts at most once.
 * Exceptions raised while starting playback are printed and passed to the remote log aspect
 * through a static join point built once at class load.
 */
package com.ximalaya.ting.android.host.util.server;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 直播模块安装处理器
 * 用于在直播模块安装完成后处理播放请求
 */
final class LiveBundleInstallHandler implements Router.IBundleInstallHandler {

    private static final JoinPoint.StaticPart bundleInstallPoint;

    static {
        Factory monitoringJoinPointFactory;
        monitoringJoinPointFactory = new Factory("PlayTools.java", LiveBundleInstallHandler.class);
        bundleInstallPoint = monitoringJoinPointFactory.makeSJP("method-call", monitoringJoinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 766);
    }

    final FragmentActivity activity;
    final long liveId;

    LiveBundleInstallHandler(FragmentActivity activity, long liveId) {
        this.activity=activity;
        this.liveId=liveId;
    }

    /**
     * 直播模块安装完成回调
     * 
     * @param bundleModel 模块模型
     */
    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // This is an identity check: only the exact configured live module instance counts. For
        // null or any other module, the listener stays registered for later results.
        if(bundleModel == null||bundleModel!=Configure.liveBundleModel){
            return;
        }
        Router.removeBundleInstallListener(this);
        try {
            PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
            // The second argument is fixed at 0L; only liveId comes from the caller.
            Router.getLiveActionRouter().getFunctionAction().startLiveAudioPlayFragment(activity, 0L, liveId);
        } catch (Exception e) {
            JoinPoint xmRouteInitPoint = Factory.makeJP(bundleInstallPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // The call sits in finally, so the aspect is notified even if printing the stack
                // trace throws.
                LogAspect.getInstance().afterPrintStackTrace(xmRouteInitPoint);
            }
        }
    }

    /**
     * 直播模块安装失败回调
     * 
     * @param throwable 异常信息
     * @param bundleModel 模块模型
     */
    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        if(bundleModel == null||bundleModel!=Configure.liveBundleModel){
            return;
        }
        Router.removeBundleInstallListener(this);
        // On failure the listener is also removed, so a later successful install of the live
        // module no longer opens playback through this handler.
        CustomToast.showFailToast("直播模块加载失败");
    }
}
