/*
 * Once the preview image has loaded, shows the preview popup centered above the pressed view and
 * marks the long press as triggered. The showAtLocation call is recorded as an AspectJ method-call
 * join point and reported to PluginAgent afterwards. If the finger has already lifted when the
 * image is ready, nothing is shown.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * DisplayCallback sau khi emotion image load xong trong PreviewImageView.
 * Khi ảnh preview sẵn sàng, hiển thị popup preview phía trên view.
 */
class PreviewPopupShowCallback implements ImageManager.DisplayCallback {
    /**
     * Describes a call to PopupWindow.showAtLocation, not a method execution.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PreviewImageView view;
    /**
     * xOffset is halved to center a span of that width over the view; yOffset is subtracted from
     * the view's top on screen.
     */
    final int xOffset;
    final int yOffset;

    static {
        initJoinPoint();
    }

    PreviewPopupShowCallback(PreviewImageView view, int xOffset, int yOffset) {
        this.view = view;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PreviewImageView.java", PreviewPopupShowCallback.class);
        clickJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "showAtLocation", "android.widget.PopupWindow", "android.view.View:int:int:int", "parent:gravity:x:y", "", "void"), 370);
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        if (!view.pressed) return;
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        PopupWindow popup = view.previewPopup;
        ImageView anchor = view;
        // Example: view at screen x 100, width 80 and xOffset 200 give x = 100 + 40 - 100 = 40;
        // top 500 and yOffset 300 give y = 200.
        int x = loc[0] + view.getWidth() / 2 - xOffset / 2;
        int y = loc[1] - yOffset;

        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, popup,
                new Object[]{anchor, org.aspectj.runtime.internal.Conversions.intObject(0), org.aspectj.runtime.internal.Conversions.intObject(x), org.aspectj.runtime.internal.Conversions.intObject(y)});
        try {
            // Gravity 0 places the popup at x, y counted from the top left, matching the screen
            // location read above.
            popup.showAtLocation(anchor, 0, x, y);
        } finally {
            // In finally, so the after hook fires even if showing the popup throws.
            PluginAgent.aspectOf().afterShowAtLocation(jp);
        }

        // Set after showing so that PreviewHandler does not open a second preview for the same
        // press.
        view.longPressTriggered = true;
        view.setHighlighted(true);
    }
}
