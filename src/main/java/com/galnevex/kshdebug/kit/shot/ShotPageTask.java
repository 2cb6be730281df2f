package com.galnevex.kshdebug.kit.shot;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevex.kshdebug.ui.base.FloatPage;

/**
 * The float page shown while the view crawler captures a page: it tells the user to wait, and says so again
 * once the scrolling capture of a page longer than the screen has started (startShot).
 */
public class ShotPageTask extends FloatPage {
    private static ShotPageTask current;

    private TextView hintView;

    public static void startShot() {
        if (current != null && current.hintView != null) {
            current.hintView.setText("正在滚动截图，请勿操作...");
        }
    }

    @Override
    protected View onCreateView(Context context, ViewGroup container) {
        hintView = new TextView(context);
        hintView.setBackgroundColor(0xCC000000);
        hintView.setTextColor(Color.WHITE);
        hintView.setPadding(24, 12, 24, 12);
        hintView.setText("正在截图，请稍候...");
        current = this;
        return hintView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
