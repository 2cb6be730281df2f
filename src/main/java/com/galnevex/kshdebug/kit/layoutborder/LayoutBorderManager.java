/*
 * Draws a red outline around every visible view of the top activity by adding a drawable to its
 * decor view's overlay. start() first calls stop(), so at most one overlay is attached at a time,
 * then sizes the drawable and attaches it; stop() removes it and forgets both references. On each
 * draw the drawable walks the view tree from the decor view and converts every view's screen
 * position into coordinates relative to that root.
 */
package com.galnevex.kshdebug.kit.layoutborder;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.galnevex.kshdebug.TraceDebugManager;

/**
 * Draws the bounds of every view of the top activity over it (start), and takes them away (stop).
 */
public class LayoutBorderManager {
    private static final LayoutBorderManager INSTANCE = new LayoutBorderManager();

    private View decorView;
    private BorderDrawable drawable;

    public static LayoutBorderManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        // Removes any earlier overlay first, even when there is no top activity now, so a start
        // that finds no activity still ends the previous outline.
        stop();
        Activity activity = TraceDebugManager.getTopActivity();
        if (activity == null) {
            return;
        }
        decorView = activity.getWindow().getDecorView();
        drawable = new BorderDrawable(decorView);
        // Bounds are the decor view's size at start time and are not updated later.
        drawable.setBounds(0, 0, decorView.getWidth(), decorView.getHeight());
        decorView.getOverlay().add(drawable);
    }

    public void stop() {
        if (decorView != null && drawable != null) {
            decorView.getOverlay().remove(drawable);
        }
        decorView = null;
        drawable = null;
    }

    private static class BorderDrawable extends Drawable {
        private final View root;
        private final Paint paint = new Paint();
        private final Rect rect = new Rect();
        private final int[] rootLocation = new int[2];
        private final int[] location = new int[2];

        BorderDrawable(View root) {
            this.root = root;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
        }

        @Override
        public void draw(Canvas canvas) {
            // The root's position is read once per frame so that each view's offset is measured
            // relative to the decor view.
            root.getLocationOnScreen(rootLocation);
            drawBorders(canvas, root);
        }

        private void drawBorders(Canvas canvas, View view) {
            // A view that is not visible is skipped together with all of its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            view.getLocationOnScreen(location);
            int left = location[0] - rootLocation[0];
            int top = location[1] - rootLocation[1];
            rect.set(left, top, left + view.getWidth(), top + view.getHeight());
            canvas.drawRect(rect, paint);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    drawBorders(canvas, group.getChildAt(i));
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
