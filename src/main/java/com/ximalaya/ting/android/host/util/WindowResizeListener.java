/*
 * Resizes an activity's content view so the soft keyboard does not cover it. attach builds a
 * listener on the first child of android.R.id.content and stores it in a static map keyed by a
 * WeakReference to the activity. On each global layout, the listener compares the window's visible
 * height with the content's full height and sets the LayoutParams height to match. detach, called
 * directly or when the content view leaves its window, removes both listeners, restores the
 * original height and drops the map entry.
 */
package com.ximalaya.ting.android.host.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 解决软键盘挡住输入框问题
 */
public class WindowResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static Map<WeakReference<Activity>, WindowResizeListener> sInstances = new HashMap<>();

    private View contentView;
    private int fullHeight;
    private FrameLayout.LayoutParams contentParams;
    private int originalHeight;
    private int visibleHeight;
    private View.OnAttachStateChangeListener detachListener;

    public static void attach(@NonNull Activity activity) {
        WindowResizeListener listener = new WindowResizeListener(activity);
        WeakReference weak = new WeakReference<>(activity);
        sInstances.put(weak, listener);
    }

    /**
     * WeakReference does not override equals, so the entry is found by scanning and comparing
     * referents. Entries whose activity is gone are pruned along the way, and the scan stops at
     * the first match.
     */
    public static void detach(@NonNull Activity activity) {
        Iterator<Map.Entry<WeakReference<Activity>, WindowResizeListener>> iterator = sInstances.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<WeakReference<Activity>, WindowResizeListener> entry = iterator.next();
            WeakReference<Activity> weak = entry.getKey();
            if (weak == null || weak.get() == null || entry.getValue() == null) {
                iterator.remove();
            } else if (weak.get() == activity) {

                WindowResizeListener listener = entry.getValue();
                listener.restoreLayout();
                iterator.remove();
                return;

            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private WindowResizeListener(final Activity activity) {
        // The activity must already have a content view whose first child has
        // FrameLayout.LayoutParams, because they are cast and their height is saved for
        // restoreLayout.
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        detachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                detach(activity);
            }
        };
        contentView.addOnAttachStateChangeListener(detachListener);

        if (contentView.getViewTreeObserver() != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        originalHeight = contentParams.height;
    }

    private void restoreLayout() {
        if (contentView != null && contentView.getViewTreeObserver() != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            contentView.removeOnAttachStateChangeListener(detachListener);
            contentParams.height = originalHeight;
        }
    }

    @Override
    public void onGlobalLayout() {
        // The full height is captured once, from the first layout with a positive height, and is
        // the baseline for every later keyboard check.
        if (fullHeight <= 0) {
            fullHeight = contentView.getHeight();
        }
        if (fullHeight <= 0) {
            return;
        }
        adjustLayout();
    }

    private int measureVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    private void adjustLayout() {
        int displayHeight = measureVisibleHeight();
        if (displayHeight != visibleHeight) {
            // A shrink of more than a quarter counts as a keyboard. With full 1920 and visible
            // 1000, 920 > 480, so the height becomes the status bar height plus 1000; a visible
            // 1848 restores 1920.
            if (fullHeight - displayHeight > fullHeight / 4) {
                contentParams.height = BaseUtil.getStatusBarHeight(BaseApplication.getTopActivity()) + displayHeight;
            } else {
                contentParams.height = fullHeight;
            }
            contentView.requestLayout();

            // requestLayout triggers another global layout, so remembering the visible height
            // makes it run only when that height changes.
            visibleHeight = displayHeight;
        }
    }

}
