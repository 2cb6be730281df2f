package com.ximalaya.ting.android.xmplaysdk.video.dialog;

import android.content.Context;

/**
 * Shows the screen brightness while it is dragged, as a percentage.
 */
public class BrightnessDialog extends IndicatorPopup {
    public BrightnessDialog(Context context, float brightness) {
        super(context);
        setBrightness(brightness);
    }

    public void setBrightness(float brightness) {
        int percent = Math.round(Math.max(0f, Math.min(1f, brightness)) * 100);
        textView.setText("亮度 " + percent + "%");
    }
}
