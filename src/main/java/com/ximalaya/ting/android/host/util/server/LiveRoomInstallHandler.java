/*
 * Waits for the live bundle to finish installing and then opens the room through
 * startEntHallRoomFragment with the stored activity and live id. Both callbacks ignore every
 * bundle other than Configure.liveBundleModel, compared by reference, and in that case the
 * listener stays registered. For the live bundle they first remove themselves from Router, so each
 * handler acts only once, either starting the room or showing a failure toast.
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

final class LiveRoomInstallHandler implements Router.IBundleInstallHandler {
        private static JoinPoint.StaticPart PRINT_STACK_JOIN_POINT;
        final FragmentActivity activity;
        final long liveId;

        static {
            initJoinPoint();
        }

        LiveRoomInstallHandler(FragmentActivity activity, long liveId) {
            this.activity = activity;
            this.liveId = liveId;
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("PlayTools.java", LiveRoomInstallHandler.class);
            // Built once per class and paired with each caught exception, so LogAspect is told
            // about the printed stack trace.
            PRINT_STACK_JOIN_POINT = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1634);
        }

        @Override
        public void onInstallSuccess(BundleModel bundleModel) {
            if (bundleModel != null && bundleModel == Configure.liveBundleModel) {
                Router.removeBundleInstallListener(this);

                try {
                    PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
					// Runs after exitRecommendIfNeeded. The id passed is the liveId given at
					// construction, and any exception is only logged.
					Router.getLiveActionRouter().getFunctionAction().startEntHallRoomFragment(activity,liveId);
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
