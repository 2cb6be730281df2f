package com.ximalaya.ting.android.hybridview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A cross fading icon. */
public class CrossFadeIcon extends FrameLayout {
    /**
     * Two stacked ImageViews. The low layer holds the base icon and background, and the high layer
     * fades in over it as fadePercent goes from 0 to 100.
     */
    @SuppressWarnings("unused")
    protected Drawable lowLayerIcon, highLayerIcon, lowLayerBackground;
    protected int fadePercent = 0;
    protected ImageView lowLayerView, highLayerView;

    /**
     * The low layer is added first so the high layer draws on top of it.
     */
    private void initViews(Context context, AttributeSet attrs) {

        // Setup lower layer for the elements that aren't cross fading
        lowLayerView = new ImageView(context);
        lowLayerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        lowLayerView.setLayoutParams(params);
        addView(lowLayerView);

        // Setup the image view for the high layer
        highLayerView = new ImageView(context);
        highLayerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        highLayerView.setLayoutParams(params);
        addView(highLayerView);
        // The high layer stays hidden until setHighLayerAlpha is first called, which makes it
        // visible.
        highLayerView.setVisibility(View.GONE);

        // Apply the attributes
        // Skipped in edit mode so the editor doesn't crash rendering
        if (attrs != null && !isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableLookup.getStyleableArray(getContext(),"CrossFadeIcon"));
            int lowLayerResId = a.getResourceId(StyleableLookup.getStyleableId(getContext(), "CrossFadeIcon_lowLayerIcon"), -1);
            int highLayerResId = a.getResourceId(StyleableLookup.getStyleableId(getContext(), "CrossFadeIcon_highLayerIcon"), -1);
            int lowLayerBgResId = a.getResourceId(StyleableLookup.getStyleableId(getContext(), "CrossFadeIcon_lowLayerBackground"), -1);
            if (lowLayerResId != -1) {
                // mutate() keeps alpha changes from reaching other drawables loaded from the same
                // resource.
                lowLayerIcon = context.getResources().getDrawable(lowLayerResId).mutate();
                lowLayerIcon.setAlpha(255);
                lowLayerView.setImageDrawable(lowLayerIcon);
            }
            if (highLayerResId != -1) {
                highLayerIcon = context.getResources().getDrawable(highLayerResId).mutate();
                // Called only after highLayerIcon is assigned, since setHighLayerAlpha uses it.
                // The high layer starts fully transparent.
                setHighLayerAlpha(0);
                highLayerView.setImageDrawable(highLayerIcon);
            }
            if (lowLayerBgResId != -1) {
                lowLayerBackground = context.getResources().getDrawable(lowLayerBgResId).mutate();
                lowLayerBackground.setAlpha(255);
                lowLayerView.setBackgroundDrawable(lowLayerBackground);
            }
            a.recycle();
        }
    }

    private void updateHighLayerAlpha() {
        int alpha = getHighLayerAlpha();
        setHighLayerAlpha(alpha);
    }

    /**
     * A 0 - 255 representation of the percentage
     * @return
     */
    private int getHighLayerAlpha() {
        // For example, 50 percent gives (int) 127.5 = 127. The clamp keeps the result within
        // 0..255 even if setmFadePercent stored a value outside 0..100.
        return Math.max(0, Math.min((int) (fadePercent / 100f * 255), 255));
    }

    protected int getLowLayerAlpha() {
        // The two alphas always add up to 255: at 50 percent the low layer gets 128 and the high
        // layer 127.
        return 0xFF - getHighLayerAlpha();
    }

    /***
     * Cross fades the view between the high and low layer
     * @param crossFadePercentage
     *            an integer between 0-100 (inclusive)
     */
    public void setCrossFadePercentage(int crossFadePercentage) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        fadePercent = Math.max(0, Math.min(crossFadePercentage, 100));
        int lowLayerAlpha = getLowLayerAlpha();

        // Update the low layer items
        if (lowLayerIcon != null) {
            lowLayerIcon.setAlpha(lowLayerAlpha);
            lowLayerView.setImageDrawable(lowLayerIcon);
            lowLayerView.invalidate();
        }
        if (lowLayerBackground != null) {
            lowLayerBackground.setAlpha(lowLayerAlpha);
            lowLayerView.setBackgroundDrawable(lowLayerBackground);
        }

        // Update the high layer
        if (highLayerIcon != null) {
            // 0xFF - lowLayerAlpha is the same value as getHighLayerAlpha().
            setHighLayerAlpha(0xFF - lowLayerAlpha);
        }
    }

    /**
     * Specifies the current high layer icon
     * @param resId
     *            the resource id
     */
    public void setHighLayerIconResId(int resId) {
        // The new icon takes the current fade level at once.
        highLayerIcon = getContext().getResources().getDrawable(resId).mutate();
        updateHighLayerAlpha();
    }

    /**
     * Specifies the current low layer icon background
     * @param iconBackground
     *            the resource id
     */
    public void setLowLayerIconBackground(int iconBackground) {
        lowLayerBackground = getContext().getResources()
                .getDrawable(iconBackground).mutate();

        // The new background is fully opaque whatever the fade level, until the next
        // setCrossFadePercentage call.
        lowLayerBackground.setAlpha(255);
        lowLayerView.setBackgroundDrawable(lowLayerBackground);
    }
    /**
     * Specifies the current low layer icon resource id
     * @param resId
     *            the resource id
     */
    public void setLowLayerIconResId(int resId) {
        lowLayerIcon = getContext().getResources().getDrawable(resId).mutate();
        lowLayerIcon.setAlpha(getLowLayerAlpha());
        lowLayerView.setImageDrawable(lowLayerIcon);
        lowLayerView.invalidate();
    }

    /**
     * Only stores the value, unclamped. Alphas change on the next call that reads fadePercent.
     */
    public void setmFadePercent(int mFadePercent) {
        this.fadePercent = mFadePercent;
    }
    /**
     * Sets the alpha of the top layer image
     * @param alpha
     */
    protected void setHighLayerAlpha(int alpha) {
        highLayerView.setVisibility(View.VISIBLE);
        highLayerIcon.setAlpha(alpha);
        highLayerView.setImageDrawable(highLayerIcon);
        highLayerView.invalidate();
        lowLayerView.invalidate();
    }
    /**
     * A wrapper method for cleaning up the low layer icon background
     */
    public void clearLowLayerBackground() {
        lowLayerBackground = null;
        // A fully transparent colour, so nothing is drawn behind the low icon.
        lowLayerView.setBackgroundColor(Color.parseColor("#00ffffff"));
        lowLayerView.invalidate();
    }

    /**
     * Without attributes no icons are loaded; set them through the setters.
     */
    public CrossFadeIcon(Context context) {
        super(context);
        initViews(context, null);
    }

    public CrossFadeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public CrossFadeIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }
}
