package com.galnevex.kshdebug.ui.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galnevex.kshdebug.checkdatabind.ClickViewBorderFloatPage;
import com.galnevex.kshdebug.checkdatabind.ViewCheckFloatPage;
import com.galnevex.kshdebug.checkdatabind.ViewDataBindFloatPage;
import com.galnevex.kshdebug.kit.checkpagedata.PageDataFloatPage;
import com.galnevex.kshdebug.kit.hotchart.HotViewSettingBarFloatPage;
import com.galnevex.kshdebug.kit.traceresult.ShowKshTraceFloatPage;
import com.galnevex.kshdebug.trace.TraceInfoFloat;
import com.galnevex.kshdebug.tracecheck.CheckResultFloatPage;

/**
 * The kit's menu bar and the entries its menu items open. One menu view at a time sits in a bar at
 * the bottom of the screen; the open and close calls open and remove the pages of each tool.
 */
public class PageEvents {

    /** A page that follows being shown and hidden. */
    public interface CheckResultListener {
        void onShow();

        void onHide();
    }

    private static final PageEvents INSTANCE = new PageEvents();

    private FrameLayout menuBar;

    public static PageEvents getInstance() {
        return INSTANCE;
    }

    /** Puts the menu view in the bar, in place of the one shown before. */
    public static void addMenuView(View menuView) {
        INSTANCE.setMenu(menuView);
    }

    public static void attach(View menuView) {
        INSTANCE.setMenu(menuView);
    }

    public static void bindView(View menuView) {
        INSTANCE.setMenu(menuView);
    }

    /** Takes the menu out of the bar. */
    public static void clear() {
        if (INSTANCE.menuBar != null) {
            INSTANCE.menuBar.removeAllViews();
        }
    }

    /** Takes the bar itself off the screen. */
    public static void removeAll() {
        FrameLayout bar = INSTANCE.menuBar;
        INSTANCE.menuBar = null;
        if (bar != null) {
            bar.removeAllViews();
            if (bar.getParent() != null) {
                windowManager().removeView(bar);
            }
        }
    }

    public static void showTraceInfo() {
        PageManager.getInstance().attach(new FloatPageRequest(TraceInfoFloat.class));
    }

    public static void show() {
        PageManager.getInstance().attach(new FloatPageRequest(PageDataFloatPage.class));
    }

    public static void showPageCheckResult() {
        PageManager.getInstance().attach(new FloatPageRequest(CheckResultFloatPage.class));
    }

    public static void openHotChart() {
        PageManager.getInstance().attach(new FloatPageRequest(HotViewSettingBarFloatPage.class));
    }

    public static void closeHotChart() {
        PageManager.getInstance().remove(HotViewSettingBarFloatPage.class);
        clear();
    }

    /** The page listing the trace results (it puts its own menu in the bar). */
    public static void openTraceResult() {
        PageManager.getInstance().attach(new FloatPageRequest(ShowKshTraceFloatPage.class));
    }

    public static void closeTraceResult() {
        clear();
    }

    /** The page that catches clicks on views, with the border page drawing the chosen one. */
    public static void openDataBindPage() {
        PageManager.getInstance().attach(new FloatPageRequest(ClickViewBorderFloatPage.class));
        PageManager.getInstance().attach(new FloatPageRequest(ViewCheckFloatPage.class));
    }

    public static void closeDataBindPage() {
        PageManager.getInstance().remove(ViewDataBindFloatPage.class);
        PageManager.getInstance().remove(ViewCheckFloatPage.class);
        clear();
    }

    /** A new view check starts: the data page of the last chosen view goes. */
    public static void startViewCheck() {
        PageManager.getInstance().remove(ViewDataBindFloatPage.class);
    }

    private void setMenu(View menuView) {
        if (menuBar == null) {
            Context context = PageManager.getInstance().getContext();
            menuBar = new FrameLayout(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.TRANSLUCENT;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.BOTTOM | Gravity.START;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager().addView(menuBar, params);
        }
        menuBar.removeAllViews();
        if (menuView.getParent() != null) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }
        menuBar.addView(menuView);
    }

    private static WindowManager windowManager() {
        return (WindowManager) PageManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
