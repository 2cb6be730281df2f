/*
 * A draggable round float button that opens the kit menu when tapped. DragHelper drives the three
 * drag callbacks: the start point is remembered, each move shifts the window's layout position by
 * the delta and pushes it to the window manager, and on release a movement under 8 dp in both axes
 * counts as a tap. With the request's toggle flag set, a tap closes an open kit menu instead of
 * opening another.
 */
package com.galnevex.kshdebug.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnevex.kshdebug.constants.PageKeys;
import com.galnevex.kshdebug.ui.base.DragHelper;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.util.ScreenUtil;

/**
 * The float icon the debug starts with: it can be dragged about, and a tap opens the kit menu (or,
 * with the toggle on, closes it when it is open).
 */
public class FloatIconWindow extends FloatPage implements DragHelper.OnDragListener {
    private final DragHelper dragHelper = new DragHelper(this);
    private int downX;
    private int downY;

    @Override
    protected View createView(Context context, ViewGroup parent) {
        TextView icon = new TextView(context);
        icon.setText("Debug");
        icon.setTextColor(Color.WHITE);
        icon.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xCC3F51B5);
        icon.setBackground(background);
        int size = ScreenUtil.dp2px(context, 56);
        icon.setWidth(size);
        icon.setHeight(size);
        icon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All touches go to the DragHelper, so taps are detected in onDragEnd rather than
                // through a click listener.
                return dragHelper.onTouch(v, event);
            }
        });
        return icon;
    }

    @Override
    protected void applyLayoutParams(WindowManager.LayoutParams params) {
        // Starts 72 dp left of the right edge and half-way down the screen; with the 56 dp icon
        // that leaves a 16 dp gap on the right.
        params.x = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(), 72);
        params.y = ScreenUtil.getScreenHeight(getContext()) / 2;
    }

    @Override
    public void onDragStart(int rawX, int rawY) {
        downX = rawX;
        downY = rawY;
    }

    @Override
    public void onDrag(int rawX, int rawY, int dx, int dy) {
        getLayoutParams().x += dx;
        getLayoutParams().y += dy;
        getWindowManager().updateViewLayout(getRootView(), getLayoutParams());
    }

    @Override
    public void onDragEnd(int rawX, int rawY) {
        int slop = ScreenUtil.dp2px(getContext(), 8);
        // E.g. with a slop of 16 px, a release 10 px right and 5 px down of the press opens the
        // menu, while 20 px in either axis counts as a drag.
        if (Math.abs(rawX - downX) < slop && Math.abs(rawY - downY) < slop) {
            openMenu();
        }
    }

    private void openMenu() {
        // The open menu is looked up by the page key PageKeys.pageKitFloat but removed by the
        // DebugToolsFloatPage class.
        if (getRequest().enableToggle && PageManager.getInstance().getPage(PageKeys.pageKitFloat) != null) {
            PageManager.getInstance().remove(DebugToolsFloatPage.class);
            return;
        }
        PageManager.getInstance().attach(new FloatPageRequest(DebugToolsFloatPage.class));
    }
}
