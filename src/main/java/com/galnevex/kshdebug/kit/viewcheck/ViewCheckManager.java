/*
 * A full-screen float page that turns a tapped point into the deepest visible view of the top
 * activity under it and publishes that as the checked view. Every touch is consumed by the page's
 * view. On finger up the raw point is hit-tested through the decor view tree, the result (null
 * when nothing matches or no activity is known) is stored, and every registered callback is told.
 * Callbacks are cleared when the page is destroyed.
 */
package com.galnevex.kshdebug.kit.viewcheck;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.base.FloatPage;

import java.util.ArrayList;
import java.util.List;

/**
 * A page over the whole screen that takes the touches: the deepest visible view of the top activity
 * under the finger becomes the checked view, and the registered callbacks are told of it.
 */
public class ViewCheckManager extends FloatPage {

    public interface Callback {
        void onCheckedViewChanged(View view);
    }

    public interface OnViewCheckListener {
        void onViewChecked(View view);
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private View checkedView;

    /**
     * Duplicates are not added twice, but the callback is always told the current checked view
     * right away, which is null before any tap.
     */
    public void addCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        callback.onCheckedViewChanged(checkedView);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public View getCheckedView() {
        return checkedView;
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        View view = new View(context);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Only finger up picks a view; down and move events are consumed without
                    // effect.
                    setCheckedView(findViewAt((int) event.getRawX(), (int) event.getRawY()));
                }
                return true;
            }
        });
        return view;
    }

    @Override
    protected void applyLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    private void setCheckedView(View view) {
        checkedView = view;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCheckedViewChanged(view);
        }
    }

    private static View findViewAt(int x, int y) {
        Activity activity = TraceDebugManager.getTopActivity();
        if (activity == null) {
            return null;
        }
        return findViewAt(activity.getWindow().getDecorView(), x, y);
    }

    private static View findViewAt(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect rect = new Rect();
        // A view whose visible rectangle misses the point, or that has no visible part, rules out
        // its whole subtree.
        if (!view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, since later children draw on top; the first
            // hit wins, and a group with no matching child is itself the result.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callbacks.clear();
    }
}
