/*
 * Attaches the content view as a full-size child of the current activity's decor view instead of
 * opening a separate window. setWindowContentView must come before show, which does nothing when
 * no view is set, when the viewer context or activity is missing, or when the view is already
 * showing. Closing takes two steps: with a listener set, dismiss only calls onPreDismiss, and the
 * listener must later call dismissReal, which detaches the view and reports onDismiss.
 */
package com.ximalaya.ting.android.feed.imageviewer.window;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.feed.imageviewer.ImageViewer2;

/**
 * The content window laid straight over the current activity's decor view; the back key asks it
 * to close.
 */
public class ContentViewWindow implements IContentViewWindow {
    private View contentView;
    private ViewGroup parent;
    private IContentWindowDismissListener dismissListener;

    @Override
    public void setWindowContentView(View view) {
        contentView = view;
    }

    @Override
    public void setOnDismissListener(IContentWindowDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void show() {
        if (contentView == null || isShowing() || ImageViewer2.getViewerContext() == null) {
            return;
        }
        Activity activity = ImageViewer2.getViewerContext().getCurrentActivity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        parent = (ViewGroup) activity.getWindow().getDecorView();
        // The view is taken from any earlier parent first, because addView throws for a view that
        // already has one.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        parent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                // The back key's down event is consumed as well, so no back key reaches the
                // activity; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        if (dismissListener != null) {
            dismissListener.onPreDismiss(this);
        } else {
            dismissReal();
        }
    }

    @Override
    public void dismissReal() {
        if (parent != null && contentView != null) {
            parent.removeView(contentView);
        }
        parent = null;
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public boolean isShowing() {
        // A non-null parent is not enough: if the view was removed some other way, this returns
        // false, and show can add it again.
        return parent != null && contentView != null && contentView.getParent() == parent;
    }
}
