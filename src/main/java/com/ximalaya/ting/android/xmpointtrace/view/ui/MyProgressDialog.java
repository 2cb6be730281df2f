/*
 * Wraps the platform progress dialog in a custom centered layout with a spinner, an optional title
 * and a message. delayShow posts a show to the main thread 500 ms later. The isDismiss flag is set
 * by dismiss and by the cancel listener and cleared by delayShow, and it stops that pending show
 * if the dialog was closed first. setTitle and setMessage keep their text in fields that show
 * applies, and they also write straight into the layout once it exists.
 */
package com.ximalaya.ting.android.xmpointtrace.view.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.ting.android.xmpointtrace.R;

public class MyProgressDialog extends ProgressDialog {
    private String message;
    private String title;
    private View layoutView;
    private boolean indeterminate = false;

    private boolean isDismiss = false;
    /**
     * Starts true, and only setTitle with non-empty text turns it false; nothing in this class
     * sets it back to true.
     */
    private boolean mHideTitle = true;

    private Handler mHandler;

    private Runnable mRunnable;

    public MyProgressDialog(Context context) {
        super(context);
    }

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private void removeDelay() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
    }

    public void delayShow() {
        synchronized (MyProgressDialog.class) {
            removeDelay();
            isDismiss = false;

            // shows the dialog after 500 ms unless it was dismissed in the meantime
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Example: delayShow at 0 ms and dismiss at 300 ms set the flag, so at 500 ms
                    // this check skips show. dismiss leaves the posted runnable in place and
                    // relies on this check.
                    if (!isDismiss) {
                        show();
                    }
                }
            };

            // Either branch yields a handler on the main looper, so show runs on the main thread
            // even when delayShow is called from a background thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mHandler = new Handler(Looper.getMainLooper());
            } else {
                mHandler = new Handler();
            }
            mHandler.postDelayed(mRunnable, 500);
        }
    }

    @Override
    public void dismiss() {
        synchronized (MyProgressDialog.class) {
            isDismiss = true;
            // Any exception from the platform dismiss is printed and swallowed, so callers may
            // dismiss without checking whether the dialog is showing.
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissNoCheckIsShow() {
        dismiss();
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message == null ? "" : message.toString();
        // layoutView exists only after the first show; before that, the text stays in the field
        // and is applied when show builds the layout.
        if (layoutView != null) {
            ((TextView) layoutView.findViewById(R.id.msg_tv)).setText(this.message);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            this.mHideTitle = false;
        }
        this.title = title == null ? "" : title.toString();
        if (layoutView != null) {
            ((TextView) layoutView.findViewById(R.id.title_tv)).setText(this.title);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void show() {
        try {
            // Registered on each show so that a cancel also sets isDismiss and stops any pending
            // delayed show.
            setOnCancelListener(onCancelListener);
            super.show();
            // Replaces the window's content after super.show; the kept view lets later setters
            // update the text.
            final View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.dk_progress_dialog, null);
            this.layoutView = layoutView;

            if (getWindow() != null) {
                getWindow().setContentView(layoutView);
                getWindow().setBackgroundDrawableResource(R.color.transparent);
                getWindow().setGravity(Gravity.CENTER);
            }

            // Both branches make the title row visible and differ only in the message, which falls
            // back to a fixed loading text when title and message are both empty. Example: a null
            // title with a message set takes the first branch with an empty title, and mHideTitle
            // then hides that row.
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message)) {
                layoutView.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
                layoutView.findViewById(R.id.title_border).setVisibility(View.VISIBLE);
                ((TextView) layoutView.findViewById(R.id.title_tv)).setText(TextUtils.isEmpty(title) ? "" : title);
                ((TextView) layoutView.findViewById(R.id.msg_tv)).setText(message);
            } else {
                layoutView.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
                layoutView.findViewById(R.id.title_border).setVisibility(View.VISIBLE);
                ((TextView) layoutView.findViewById(R.id.title_tv)).setText(TextUtils.isEmpty(title) ? "" : title);
                ((TextView) layoutView.findViewById(R.id.msg_tv)).setText("加载中...");
            }
            ((ProgressBar) layoutView.findViewById(R.id.host_progress_bar)).setIndeterminate(indeterminate);
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setDimAmount(0.5f);
            }
            if (mHideTitle) {
                layoutView.findViewById(R.id.title_tv).setVisibility(View.GONE);
                layoutView.findViewById(R.id.title_border).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnCancelListener onCancelListener = new OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            isDismiss = true;
        }
    };
}
