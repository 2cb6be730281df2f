/*
 * Dialog content window that sets the view as its content and stretches its window to full screen
 * on a transparent background. The back key and dismiss take the same path: with a listener set,
 * only onPreDismiss runs, and the listener must call dismissReal to close; without one, the dialog
 * closes at once.
 */
package com.ximalaya.ting.android.feed.imageviewer.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The content window as a full-screen transparent dialog; the back key asks it to close.
 */
public class ContentWindowDialog extends Dialog implements IContentViewWindow {
    private IContentWindowDismissListener dismissListener;

    public ContentWindowDialog(Context context) {
        super(context);
        // The title feature must be requested before any content is set, so this is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setWindowContentView(View view) {
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setOnDismissListener(IContentWindowDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onPreDismiss(this);
        } else {
            dismissReal();
        }
    }

    @Override
    public void dismissReal() {
        // This must be super.dismiss, because this class's dismiss would go back to onPreDismiss.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }
}
