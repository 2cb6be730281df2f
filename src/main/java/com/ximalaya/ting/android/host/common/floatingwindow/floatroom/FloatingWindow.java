/*
 * Manages one floating move view inside a single activity's content frame. show adds a
 * FloatingMoveView at the right edge, centred vertically, and keeps it invisible until the
 * slide-in animation queued through FloatingWindowShowRunnable starts. If a view with the same tag
 * is already in the content frame, show reuses it: it brings that view to the front and restarts
 * its animator. hide and removeView2 detach the view, and refresh restarts its animator.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingWindow {
    Activity activity;
    private FrameLayout contentView;

    private int visibility;
    FloatingMoveView moveView;

    /**
     * Tag used to find a move view already attached to the content frame, so repeated show calls
     * do not add duplicates.
     */
    private static final String TAG = "k";

    public FloatingWindow(Activity activity) {
        this.activity = activity;
    }

    public void hide() {
        visibility = View.INVISIBLE;
        if (moveView != null) {
            moveView.setVisibility(visibility);
            if (moveView.getParent() != null)
                ((ViewGroup) moveView.getParent()).removeView(moveView);
        }
    }

    public void show() {
        // A missing, destroyed or finishing activity leaves everything unchanged.
        if (activity == null || activity.isDestroyed() || activity.isFinishing())
            return;

        visibility = View.VISIBLE;
        contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        View existingView = contentView.findViewWithTag(TAG);
        if (existingView instanceof FloatingMoveView) {
            existingView.setVisibility(View.VISIBLE);
            existingView.bringToFront();
            ((FloatingMoveView) existingView).createAnimator();
            return;
        }
        if (moveView == null) {
            moveView = createMoveView();
            moveView.setTag(TAG);
        }
        // Starts invisible; ShowOnAnimationStartListener makes it visible once the slide-in
        // starts.
        moveView.setVisibility(View.INVISIBLE);
        // -2 is WRAP_CONTENT for both width and height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        contentView.addView(moveView, params);
        moveView.post(new FloatingWindowShowRunnable(FloatingWindow.this));
    }

    public void refresh() {
        if (moveView != null)
            moveView.createAnimator();
    }

    protected FloatingMoveView createMoveView() {
        return new FloatingMoveView(activity);
    }

    public void removeView2() {
        if (moveView != null && moveView.getParent() != null)
            try {
                ((ViewGroup) moveView.getParent()).removeView(moveView);
            } catch (Exception e) {
                Log.d("", Log.getStackTraceString(e));
            }
    }


}
