/*
 * Callback for images loaded inside the sender prefix text of an emoji row. A refresh needs three
 * things: a bitmap arrived, the adapter status is 0, and the row's view is still attached to a
 * parent. If all hold, it asks the adapter to rebind the position captured at bind time. An
 * exception from that request is printed, reported to LogAspect and passed to
 * LiveHelper.printException rather than thrown.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class EmojiImageCallback implements ImageManager.DisplayCallback {
    private static JoinPoint.StaticPart staticPart = null;
    final EmojiItemView itemView;
    final int position;

    static {
        initStaticPart();
    }

    EmojiImageCallback(EmojiItemView emojiItemView, int i) {
        this.itemView = emojiItemView;
        this.position = i;
    }

    // Woven join point for the printStackTrace call
    private static void initStaticPart() {
        Factory factory = new Factory("EmojiItemView.java", EmojiImageCallback.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 82);
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        if (bitmap != null && this.itemView.holder != null && this.itemView.holder.getAdapter() != null && this.itemView.holder.getAdapter().getStatus() == 0) {
            View view = this.itemView.holder.itemView;
            // A row with no parent is skipped, so no refresh is requested for rows that are off
            // screen or removed.
            if (view != null && view.getParent() != null) {
                try {
                    this.itemView.holder.getAdapter().notifyItemChanged(this.position);
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(staticPart, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        // Because this is in a finally block, LogAspect is told of the stack-trace
                        // call even if printing throws.
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                    LiveHelper.printException(e);
                }
            }
        }
    }
}
