/*
 * Waits for the live bundle to finish installing and then opens the KTV room with the stored
 * activity and room id. Both callbacks ignore every bundle other than Configure.liveBundleModel,
 * compared by reference, and in that case the listener stays registered. For the live bundle they
 * first remove themselves from Router, so each handler acts only once, either starting the room or
 * showing a failure toast.
 */
package com.ximalaya.ting.android.host.util.server;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

final class KtvRoomInstallHandler implements Router.IBundleInstallHandler {
        private static JoinPoint.StaticPart PRINT_STACK_JOIN_POINT;
        final FragmentActivity activity;
        final long ktvRoomId;

        static {
            initJoinPoint();
        }

        KtvRoomInstallHandler(FragmentActivity activity, long ktvRoomId) {
            this.activity = activity;
            this.ktvRoomId = ktvRoomId;
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("PlayTools.java", KtvRoomInstallHandler.class);
            // Built once per class and paired with each caught exception, so LogAspect is told
            // about the printed stack trace.
            PRINT_STACK_JOIN_POINT = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1677);
        }

        @Override
        public void onInstallSuccess(BundleModel bundleModel) {
            if (bundleModel != null && bundleModel == Configure.liveBundleModel) {
                Router.removeBundleInstallListener(this);

                try {
                    // exitRecommendIfNeeded runs before the room fragment starts. An exception
                    // from either call is only logged, so the user sees no toast for it.
                    PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
                    Router.getLiveActionRouter().getFunctionAction()
                            .startKtvRoomFragment(activity, ktvRoomId);
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(PRINT_STACK_JOIN_POINT, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }
            }
        }

        @Override
        public void onInstallError(Throwable throwable, BundleModel bundleModel) {
            if (bundleModel != null && bundleModel == Configure.liveBundleModel) {
                Router.removeBundleInstallListener(this);
                CustomToast.showFailToast("直播模块加载失败");
            }
        }
    }
