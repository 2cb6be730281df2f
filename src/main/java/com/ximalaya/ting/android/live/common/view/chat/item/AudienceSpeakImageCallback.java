/*
 * Receives the result of an image load started while building an audience-speak row, and asks the
 * owning row's adapter to redraw that row once a bitmap arrives. The owner and row position are
 * fixed at construction. A null bitmap is ignored. If notifyItemChanged throws, the exception is
 * printed, passed to LogAspect through a join point built once in the static initializer, and
 * reported through LiveHelper.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AudienceSpeakImageCallback implements ImageManager.DisplayCallback {
    private static JoinPoint.StaticPart notifyErrorPart = null;
    final AudienceSpeakItemView owner;
    final int position;

    static {
        initStaticParts();
    }

    AudienceSpeakImageCallback(AudienceSpeakItemView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AudienceSpeakItemView.java", AudienceSpeakImageCallback.class);
        notifyErrorPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 57);
    }

    @Override
    public void onCompleteDisplay(String imageUri, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The redraw is dropped when the holder or adapter is missing or the adapter status is
            // anything but 0, so a late callback for a recycled row does nothing.
            if (owner.holder == null || owner.holder.getAdapter() == null ||
                    owner.holder.getAdapter().getStatus() != 0) {
                return;
            }

            View parent = owner.holder.itemView;
            if (parent == null || parent.getParent() == null) {
                // 视图已脱离父布局
                return;
            }

            try {
                owner.holder.getAdapter().notifyItemChanged(position);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(notifyErrorPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
                LiveHelper.printException(e);
            }
        }
    }
}
