/*
 * Receives the local load-URL broadcast and routes its link through the AdView it was built with.
 * The broadcast carries a URL, an index, a dialog flag and a position number. Links that
 * LiveWebUtil flags as hybrid go to the main activity's router. Every other link opens through the
 * AdView, either in a dialog or directly, and may then be traced. The receiver reads AdView's
 * mFrom, mTraceHandler and open methods.
 */
package com.ximalaya.ting.android.live.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 负责接收广播，处理跳转的类
 */
class AdUrlReceiver extends BroadcastReceiver {

    /**
     * Static join point part for the printStackTrace call in the catch block, built once in the
     * static initializer and paired with the caught exception so LogAspect is notified.
     */
    private static JoinPoint.StaticPart printStackTracePoint;

    final AdView adView;

    static {
        Factory factory = new Factory("AdView.java", AdUrlReceiver.class);
        printStackTracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 396);
    }

    AdUrlReceiver(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a non-null intent with exactly this action goes on. Broadcasts with any other
        // action are ignored.
        if (intent == null || !TextUtils.equals(intent.getAction(), "com.ximalaya.ting.android.action.ACTION_LOAD_URL")) {
            return;
        }

        String url = intent.getStringExtra("extra_url");
        // A missing index or position number defaults to -1; a missing dialog flag defaults to
        // false.
        int fromIndex = intent.getIntExtra("extra_from_index", -1);
        boolean useDialog = intent.getBooleanExtra("extra_use_dialog", false);
        int poseNumber = intent.getIntExtra("extra_position_num", -1);
        LiveHelper.Logger2.log("AdView onReceive: " + url + ", " + fromIndex + "," + useDialog);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Hybrid links return right after routing, so they never reach the dialog or direct open
        // path, and they are never traced.
        if (LiveWebUtil.isIconchHybridUrl(url)) {
            try {
                // The cast fails if the main activity is another type. That exception, like any
                // thrown by the router, lands in the catch, which logs it and shows a debug toast
                // instead of letting the receiver throw.
                MainActivity activity = (MainActivity) BaseApplication.getMainActivity();
                Router.getMainActionRouter().getFunctionAction().handleITing(
                        activity, Uri.parse(url));
            } catch (Exception e) {
                JoinPoint jPoint = Factory.makeJP(printStackTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    // Inside finally, so LogAspect is told even when printing the stack trace
                    // throws.
                    LogAspect.getInstance().afterPrintStackTrace(jPoint);
                }
                CustomToast.showDebugFailToast("h5自定义弹窗打开失败：" + e.getMessage());
            }
            return;
        }
        if (useDialog) {
            adView.openUrlInDialog(url, fromIndex);
        } else {
            adView.openUrl(url);
        }

        // Tracing needs both mFrom equal to 3 and a non-null handler. A position number of 1 picks
        // one label, and any other value, including -1, picks the other. The index is sent
        // one-based, e.g. fromIndex 0 is traced as 1 and a missing index as 0.
        if (adView.mFrom == 3 && adView.mTraceHandler != null) {

            String position = poseNumber == 1 ? "小挂件下" : "小挂件上";
            adView.mTraceHandler.actionTrace(position, fromIndex + 1);
        }

    }
}
