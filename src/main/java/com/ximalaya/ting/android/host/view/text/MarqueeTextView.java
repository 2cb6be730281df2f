/*
 * Keeps a marquee text view scrolling at all times by always reporting itself as focused. It also
 * ignores both view and window focus changes, which would otherwise stop a TextView marquee.
 */
package com.ximalaya.ting.android.host.view.text;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动实现走马灯效果
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // 忽略焦点变化, 保持走马灯滚动
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // 忽略窗口焦点变化, 保持走马灯滚动
    }
}
