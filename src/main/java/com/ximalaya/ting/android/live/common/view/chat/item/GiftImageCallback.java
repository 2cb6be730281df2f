/*
 * Callback for images loaded inside a gift message's text. It logs every completion with its URL.
 * A refresh needs a bitmap, adapter status 0 and a row still attached to a parent; then it asks
 * the adapter to rebind the position captured at bind time and logs the URL with the row's current
 * text. An exception from that request is printed, reported to LogAspect and passed to
 * LiveHelper.printException instead of escaping.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class GiftImageCallback implements ImageManager.DisplayCallback {
    private static JoinPoint.StaticPart staticPart = null;
    final GiftItemView itemView;
    final int position;

    static {
        initStaticPart();
    }

    GiftImageCallback(GiftItemView giftItemView, int i) {
        this.itemView = giftItemView;
        this.position = i;
    }

    // Woven join point for the printStackTrace call
    private static void initStaticPart() {
        Factory factory = new Factory("GiftItemView.java", GiftImageCallback.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 70);
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // Logged before any check, so failed loads with a null bitmap are recorded too.
        XmLogger2.log("NormalItemView", "bindData, onCompleteDisplay, url = ".concat(String.valueOf(url)));
        // A null bitmap, holder or adapter, or any status other than 0, skips the refresh
        // entirely.
        if (bitmap != null && this.itemView.holder != null && this.itemView.holder.getAdapter() != null && this.itemView.holder.getAdapter().getStatus() == 0) {
            View view = this.itemView.holder.itemView;
            if (view != null && view.getParent() != null) {
                try {
                    this.itemView.holder.getAdapter().notifyItemChanged(this.position);
                    XmLogger2.log("NormalItemView", "bindData, onCompleteDisplay, notifyItemChanged, url = " + url + ", content = " + String.valueOf(this.itemView.contentText));
                } catch (Exception e) {
                    // The join point carries the caught exception, so LogAspect receives the same
                    // exception whose stack trace was printed.
                    JoinPoint joinPoint = Factory.makeJP(staticPart, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                    LiveHelper.printException(e);
                }
            }
        }
    }
}
