/*
 * A TextView that reports focus from its own flag, which starts true, rather than from real focus.
 * startStopMarquee sets that flag and then replays a window-focus change through TextView. This
 * lets a caller switch focus-dependent text behavior, such as marquee scrolling, on and off
 * without the view holding focus.
 */
package com.ximalaya.ting.android.live.conchugc.view.globalnotice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述: 可以控制焦点问题的 TextView
 */
public class FakeFocusedTextView extends TextView {

    private boolean isFocused = true;

    public FakeFocusedTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return isFocused;
    }

    public FakeFocusedTextView setFocused(boolean focused) {
        isFocused = focused;
        return this;
    }

    public void startStopMarquee(boolean start) {
        setFocused(start);
        super.onWindowFocusChanged(start);
    }

    public FakeFocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeFocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
