/*
 * Handles clicks on an ad shown by WelComeActivity. The click is reported to PluginAgent, and then
 * handleClick runs through WelComeAdClickClosure under LambdaViewClickAspectJ. handleClick reads
 * and changes the state of the WelcomeAdManager it holds. It uses the current ad's click type and
 * ad type to choose whether to forward the click to the native ad data or move on to the next
 * activity.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTrackCookie;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class WelComeAdClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickPointcut = null;
        final WelcomeAdManager manager;

        static {
            initPointcuts();
        }

        WelComeAdClickListener(WelcomeAdManager wCAdManager) {
            manager = wCAdManager;
        }

        /**
         * Built once per class. Traces report this handler as WelcomeAdManager$7.onClick, not
         * under this class name.
         */
        private static void initPointcuts() {
            Factory factory =
                new Factory("WelcomeAdManager.java", WelComeAdClickListener.class);
            clickPointcut =
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.ximalaya.ting.android.host.manager.ad.WelcomeAdManager$7",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                    415);
        }

        @Override
        public void onClick(View v) {
            try {
                // A fresh join point per click carries this listener and the clicked view, and the
                // static part comes from initPointcuts.
                JoinPoint point = Factory.makeJP(clickPointcut, this, this, v);
                PluginAgent.aspectOf().onClick(point);
                LambdaViewClickAspectJ.aspectOf()
                    .onClick(new WelComeAdClickClosure(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                // Throwables from the aspects or the handler propagate as the same object.
                throw rethrow(th);
            }
        }

        static final void handleClick(WelComeAdClickListener listener, View v, JoinPoint jp) {
            // With no current ad, or with click type 2, the click does nothing. Example: click
            // type 1 with ad type 0 passes every check below and reaches gotoNextActivity.
            if (listener.manager.currentAd != null
                && listener.manager.currentAd.getClickType() != 2) {
                WelComeActivity activity = listener.manager.activityRef.get();
                // The activity is held only by reference, so it may be gone. A missing or
                // finishing activity ends the click with no state change.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if ((listener.manager.currentAd.getAdtype() != 8
                    && listener.manager.currentAd.getAdtype() != 4)
                    && activity.isGoHere() && activity.isFinishing()) {
                    return;
                }
                // Ad type 4 with native data is handled entirely here and never navigates. With
                // nativeAdData null it falls through and, being type 4, does nothing.
                if (listener.manager.currentAd.getAdtype() == 4
                    && listener.manager.nativeAdData != null) {
                    // Clicks that arrive before the video hint is shown are dropped.
                    if (!listener.manager.videoHintShown) {
                        return;
                    }
                    // Reports a tingClick from the loading position, using the click coordinates
                    // recorded on the manager.
                    AdManager.handlerAdClick(
                        activity,
                        listener.manager.currentAd,
                        AdReportModel.newBuilder("tingClick", "loading")
                            .xy(listener.manager.clickX, listener.manager.clickY)
                            .build());
                    listener.manager.nativeAdData.onClicked(listener.manager.adImage);
                    // After the click is forwarded to the native ad, the countdown callbacks and
                    // the timer are stopped and adLoaded is set before returning.
                    listener.manager.removeCountDownCallbacks();
                    listener.manager.cancelTimer();
                    listener.manager.adLoaded = true;
                    return;
                }
                // Only types other than 8 and 4 navigate, so type 8 clicks end here with nothing
                // done.
                if (listener.manager.currentAd.getAdtype() != 8
                    && listener.manager.currentAd.getAdtype() != 4) {
                    UserTrackCookie.getInstance()
                        .setXmContent("adLaunch", "", "");
                    listener.manager.gotoNextActivity(true);
                }
            }
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }
