/*
 * Handles a tap on the gift panel ad. onClick builds a join point from a signature prepared once
 * per class load and passes it to PluginAgent. It then hands the click to LambdaViewClickAspectJ,
 * wrapped in a SendGiftClickInvoker. handleAdClick opens the ad's web page through the owning
 * SendGiftDialog. It then uploads a click-tracking event filled from the dialog's room, host, live
 * and follow fields.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftPanelAd;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class AdClickListener implements View.OnClickListener {

    /**
     * Owning dialog. handleAdClick reads its fields when the tap happens, so the event reflects
     * the dialog's state at that moment, not when the listener was created.
     */
    final SendGiftDialog dialog;
    final GiftPanelAd ad;

    AdClickListener(SendGiftDialog dialog, GiftPanelAd ad) {
        this.dialog = dialog;
        this.ad = ad;
    }

    static final void handleAdClick(AdClickListener listener, View view, JoinPoint joinPoint) {
        // The page opens before the tracking event is built, so a failure in the upload chain
        // comes after navigation has already started.
        listener.dialog.openAdWebFragment(listener.ad);
        // Maps mSendType for tracking: 5 becomes 2 and any other value becomes 1. The
        // tracking below reports this mapped value as liveCategoryId.
        int liveCategoryId = listener.dialog.mSendType == 5 ? 2 : 1;

        // Every value except itingUrl goes through String.valueOf. isLiveAnchor is fixed to 1, and
        // itingUrl is the ad's targetUrl passed in directly.
        new XMTraceApi.UserTracking()
                .setMetaId(15711)
                .setServiceId("dialogClick")
                .put("currPage", "live")
                .put("isLiveAnchor", String.valueOf(1))
                .put("liveCategoryId", String.valueOf(liveCategoryId))
                .put("liveRoomType", String.valueOf(listener.dialog.mLiveType))
                .put("anchorId", String.valueOf(listener.dialog.mHostUid))
                .put("liveId", String.valueOf(listener.dialog.mLiveId))
                .put("roomId", String.valueOf(listener.dialog.mRoomId))
                .put("isFollowed", String.valueOf(listener.dialog.mIsFollowed))
                .put("itingUrl", listener.ad.targetUrl)
                .upload();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SendGiftDialog.java", AdClickListener.class);
        // The static part is built once in the static block and shared by every click. Each
        // onClick only adds this instance and the view to it.
        joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog$13", "android.view.View", "v", "", "void"), 2098);
    }

    private static JoinPoint.StaticPart joinPointStaticPart;
    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        try {
            // The same join point goes first to PluginAgent and then, inside the closure with this
            // listener and the view, to LambdaViewClickAspectJ.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new SendGiftClickInvoker(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave onClick, which cannot declare it.
        // Returning RuntimeException lets the caller write throw rethrow(...) so the catch block
        // ends in a throw.
        throw (T) thrown;
    }
}
