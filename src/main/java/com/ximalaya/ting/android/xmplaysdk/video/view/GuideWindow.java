/*
 * Covers the whole window with the gesture hint on a dark background. The text fills the popup, so
 * a tap anywhere on it dismisses it.
 */
package com.ximalaya.ting.android.xmplaysdk.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The first-time hint over a full-screen video: the gestures for progress, volume and brightness.
 * A tap dismisses it.
 */
public class GuideWindow extends PopupWindow {
    public GuideWindow(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("左右滑动调节进度\n右侧上下滑动调节音量\n左侧上下滑动调节亮度");
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xB3000000));
        // This also lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);
    }
}
