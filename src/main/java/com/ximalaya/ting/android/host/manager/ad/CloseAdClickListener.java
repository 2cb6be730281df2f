/*
 * Handles the close control on the welcome ad. onClick reports the click to PluginAgent and routes
 * it through a CloseAdClickClosure to reportCloseAd. reportCloseAd sends a close report for the
 * current ad, with the stored click position and show type, while that ad and its activity are
 * still live. It then leaves for the main screen in every case.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.app.Activity;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseAdClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;

    final WelcomeAdManager welcomeAdManager;

    static {
        initStaticParts();
    }

    CloseAdClickListener(WelcomeAdManager welcomeAdManager) {
        this.welcomeAdManager = welcomeAdManager;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("WelcomeAdManager.java", CloseAdClickListener.class);
        // Built once when the class loads and reused by every onClick to build its join point.
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.WelComeAdManager$5", "android.view.View", "v", "", "void"), 339);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new CloseAdClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void reportCloseAd(CloseAdClickListener closeAdClickListener, View view, JoinPoint joinPoint) {
        // get may return null, which the check below handles. A non-null referent must be a
        // WelComeActivity or the cast throws.
        Activity welComeActivity = (WelComeActivity) closeAdClickListener.welcomeAdManager.activityRef.get();
        // Reporting is skipped when there is no current ad, no activity, or the activity is
        // finishing. The skip to main below still happens.
        if (!(closeAdClickListener.welcomeAdManager.currentAd == null || welComeActivity == null || welComeActivity.isFinishing())) {
            int showType = closeAdClickListener.welcomeAdManager.getShowType();
            // no click position recorded: fall back to a fixed position
            if (closeAdClickListener.welcomeAdManager.clickX == 0.0f || closeAdClickListener.welcomeAdManager.clickY == 0.0f) {
                // Either coordinate at exactly 0 replaces both, e.g. a recorded (0.5, 0) becomes
                // the fixed pair. The values on WelcomeAdManager are overwritten, not only the
                // report.
                closeAdClickListener.welcomeAdManager.clickX = 0.8981481f;
                closeAdClickListener.welcomeAdManager.clickY = 0.048681542f;
            }
            // thirdAdToAdCollect builds the report from the application context, the current ad
            // and a tingClose/loading model carrying position and show type. statOnlineAd then
            // sends it.
            CommonRequestM.statOnlineAd(AdManager.thirdAdToAdCollect(BaseApplication.getMyApplicationContext(), closeAdClickListener.welcomeAdManager.currentAd, new AdReportModel.Builder("tingClose", "loading").xy(closeAdClickListener.welcomeAdManager.clickX, closeAdClickListener.welcomeAdManager.clickY).showType(showType).build()));
        }
        // Outside the check, so closing always leaves the welcome screen, even when nothing was
        // reported.
        closeAdClickListener.welcomeAdManager.skipToMain();
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
