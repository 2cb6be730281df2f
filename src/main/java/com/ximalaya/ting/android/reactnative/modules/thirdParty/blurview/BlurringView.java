/*
 * Paints a blurred snapshot of another view as its own background and tints it with an overlay
 * color. On each draw it builds the target's drawing cache, blurs that bitmap with Blur.fastBlur
 * at the current radius, sets the result as its background, then fills the canvas with the overlay
 * color. When a target is set, and when the view attaches to a window, it checks that it is not
 * inside the target. If it is, it emits a ReactNativeBlurError event and clears the target.
 */
package com.ximalaya.ting.android.reactnative.modules.thirdParty.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ximalaya.ting.android.framework.util.Blur;

public class BlurringView extends View {
    protected View blurredView;
    private int overlayColor;
    private int blurRadius;

    public BlurringView(Context context) {
        super(context);
    }

    private void validateBlurredView() {
        if (blurredView != null && getParent() != null) {
            // findViewById searches the target and all its descendants for this view's id, so a
            // match means this view sits inside the subtree being blurred.
            if (!(blurredView.findViewById(getId()) == null)) {
                ((ThemedReactContext)getContext()).getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("ReactNativeBlurError", "BlurView must not be a child of the view that is being blurred.");
                setBlurredView(null);
                invalidate();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Invalidating on attach redraws against the current target; the validation after it may
        // still clear that target.
        invalidate();
        validateBlurredView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null) {
            blurredView.setDrawingCacheEnabled(true);
            blurredView.buildDrawingCache();
            Bitmap bitmap = blurredView.getDrawingCache();
            // The radius comes from setBlurRadius, which BlurViewManager sets to 10 by default
            // when it creates the view.
            bitmap = Blur.fastBlur(getContext(), bitmap, blurRadius);
            setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
            // The overlay fills the whole canvas, so a color that is not fully transparent tints
            // the blurred background everywhere.
            canvas.drawColor(overlayColor);
        }
    }

    public void setBlurRadius(int radius) {
        this.blurRadius = radius;
        invalidate();
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        // Validation runs before the redraw, so a target that contains this view is cleared before
        // any draw uses it.
        validateBlurredView();
        invalidate();
    }

    public void setOverlayColor(int color) {
        if (this.overlayColor != color) {
            this.overlayColor = color;
            invalidate();
        }
    }
}
