/*
 * Refreshes a chat image row once its bitmap has loaded by asking the adapter to redraw the row at
 * the position captured when the callback was made. An exception from that refresh is caught,
 * printed, reported to the remote logger and passed to LiveHelper, so it does not reach the image
 * loader.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.remotelog.RemoteLogger;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ImageDisplayCallback2 implements ImageManager.DisplayCallback {

    private static JoinPoint.StaticPart printStackTracePart = null;

    final ImageItemView2 imageItemView;
    final int position;

    static {
        initStaticParts();
    }

    ImageDisplayCallback2(ImageItemView2 imageItemView, int position) {
        this.imageItemView = imageItemView;
        this.position = position;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ImageItemView.java", ImageDisplayCallback2.class);
        printStackTracePart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 94);
    }

    @Override
    public void onCompleteDisplay(String imageUrl, Bitmap loadedBitmap) {
        // Skips the refresh for a null bitmap, a missing holder or adapter, or any adapter status
        // other than 0.
        if (loadedBitmap == null || imageItemView.holder == null || imageItemView.holder.getAdapter() == null || imageItemView.holder.getAdapter().getStatus() != 0) {
            return;
        }
        View view = imageItemView.holder.itemView;
        // Also skipped when the row view has been removed from its parent, or never added.
        if (view == null || view.getParent() == null) {
            return;
        }
        try {
            imageItemView.holder.getAdapter().notifyItemChanged(position);
        } catch (Exception e) {
            // The stack trace print is reported to the remote log.
            JoinPoint point = Factory.makeJP(printStackTracePart, this, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogger.getInstance().onPrintStackTrace(point);
            }
            LiveHelper.printException(e);
        }
    }

}
