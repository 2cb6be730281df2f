/*
 * Bundle install listener for ShareToTingCircle. It ignores events for bundles other than
 * Configure.feedBundleModel, compared by reference, and for that bundle it unregisters itself on
 * both error and success. On success it picks a fragment builder on the channel from
 * params.shareScene, attaches a TingCircleShareCallback and starts the fragment on the activity,
 * which must be a MainActivity. Builder errors become failure reports on the channel: a
 * ShareDynamicException keeps its own message, and any other exception gets a generic one.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class TingCircleInstallHandler implements Router.IBundleInstallHandler {
    /**
     * Join point for printStackTrace on ShareDynamicException, used only in that exception's catch
     * block.
     */
    private static JoinPoint.StaticPart dynamicExceptionJoinPoint = null;
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;
    final Activity activity;
    final ShareToTingCircle tingCircleChannel;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareToTingCircle.java", TingCircleInstallHandler.class);
        dynamicExceptionJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "com.ximalaya.ting.android.host.manager.share.customsharetype.ShareToTingCircle$ShareDynamicException", "", "", "", "void"), 89);
        printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 92);
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // On install error the listener is only removed; no failure is reported to the channel.
        if (bundleModel != null && bundleModel == Configure.feedBundleModel) {
            Router.removeBundleInstallListener(this);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        BaseFragment fragment;
        if (bundleModel != null && bundleModel == Configure.feedBundleModel) {
            // Removed before building, so a later install event for the same bundle cannot start
            // the share a second time.
            Router.removeBundleInstallListener(this);
            try {
                // Scenes map to builders: 11 and 37 use the track, 12 and 36 the album, 23 the
                // hyperlink message, and 24 and 27 the link. Any other scene leaves fragment null.
                switch (this.tingCircleChannel.params.shareScene) {
                    case 11:
                        fragment = this.tingCircleChannel.createTextDynamicFragment();
                        break;
                    case 12:
                        fragment = this.tingCircleChannel.createMediaDynamicFragment();
                        break;
                    case 23:
                        fragment = this.tingCircleChannel.buildDynamicMessage(23);
                        break;
                    case 24:
                        fragment = this.tingCircleChannel.createLinkDynamicFragment();
                        break;
                    case 27:
                        fragment = this.tingCircleChannel.createLinkDynamicFragment();
                        break;
                    case 36:
                        fragment = this.tingCircleChannel.createMediaDynamicFragment();
                        break;
                    case 37:
                        fragment = this.tingCircleChannel.createTextDynamicFragment();
                        break;
                    default:
                        fragment = null;
                        break;
                }
                // A builder can return null, either for an unknown scene or from the link builder
                // when shareData is missing. The finish callback is only set on a real fragment.
                if (fragment != null) {
                    ((BaseFragment2) fragment).setCallbackFinish(new TingCircleShareCallback(this));
                }
                ((MainActivity) this.activity).startFragment(fragment);
            } catch (ShareToTingCircle.ShareDynamicException e) {
                JoinPoint makeJP = Factory.makeJP(dynamicExceptionJoinPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(makeJP);
                }
                // The exception's own message, such as the unsupported-type or argument text,
                // becomes the failure message.
                this.tingCircleChannel.shareFail(new ShareFailMsg(6, e.getMessage()));
            } catch (Exception e2) {
                JoinPoint makeJP2 = Factory.makeJP(printStackTraceJoinPoint, this, e2);
                try {
                    e2.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(makeJP2);
                }
                // Covers router failures, ClassCastException from the casts to BaseFragment2 or
                // MainActivity, and anything else thrown while building or starting the fragment.
                this.tingCircleChannel.shareFail(new ShareFailMsg(6, "分享失败！"));
            }
        }
    }

    TingCircleInstallHandler(ShareToTingCircle shareToTingCircle, Activity activity) {
        this.tingCircleChannel = shareToTingCircle;
        this.activity = activity;
    }
}
