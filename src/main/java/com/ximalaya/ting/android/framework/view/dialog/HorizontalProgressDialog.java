/*
 * Wraps the platform progress dialog in a custom horizontal-bar layout whose percentage label
 * slides along above the bar. show() inflates a new layout each time and caches the bar, label and
 * wrapper views, so setProgress has an effect only after show(). Title and message are stored and
 * pushed into the live views when they exist. delayShow() schedules show() half a second later,
 * and dismiss() sets a flag that the pending task checks, so dismissing within that window keeps
 * the dialog from appearing.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;

public class HorizontalProgressDialog extends ProgressDialog {
    private ProgressBar mProgressBar;
    private String title;
    private String message;
    private TextView mProgressTag;
    private RelativeLayout mWrapProgress;
    private View contentLayout;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Applied to each freshly built bar in show().
     */
    private boolean indeterminate = false;
    /**
     * Set by dismiss() and cleared by delayShow(); the delayed task skips show() while it is true.
     */
    private boolean isDismiss = false;

    public HorizontalProgressDialog(Context context) {
        super(context);
    }

    public HorizontalProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setProgress(int value) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(value);
            // The label is detached here and re-added below after its margin changes, so the
            // wrapper lays it out again at the new position.
            mWrapProgress.removeView(mProgressTag);

            mProgressTag.setText(value + "%");
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mProgressTag.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            double percent = (value / 100.0);
            // Maps the percentage onto the wrapper width minus 20dp, then shifts left by 50px;
            // e.g. value 50 with a 600px wrapper and 20dp = 40px gives 0.5 * 560 - 50 = 230.
            // Before layout the width is 0, so the result is negative and the clamp below applies.
            int leftMargin = (int) (percent * (mWrapProgress.getWidth() - BaseUtil.dp2px(getContext(), 20))) - 50;

            // Keeps the label from running off the left edge; e.g. value 0 gives -50, which is
            // clamped to 20.
            if (leftMargin < 20) {
                leftMargin = 20;
            }

            // The four-character "100%" label uses a smaller text size than every other value.
            if (value == 100) {
                mProgressTag.setTextSize(10);
            } else {
                mProgressTag.setTextSize(14);
            }
            lp.leftMargin = leftMargin;
            mProgressTag.setLayoutParams(lp);



            mWrapProgress.addView(mProgressTag);
            mProgressTag.invalidate();
            mWrapProgress.invalidate();
        }
    }

    /**
     * Cancels any pending delayed show and drops the handler, so the next delayShow starts a fresh
     * 500 ms timer.
     */
    private void removeDelay() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
    }

    /**
     * Shows the dialog after a short delay unless it is dismissed first.
     */
    public void delayShow() {
        // The lock is the class object, so it is shared by every instance, and dismiss() takes the
        // same lock.
        synchronized (HorizontalProgressDialog.class) {
            removeDelay();
            isDismiss = false;

            mRunnable = new Runnable() {

                @Override
                public void run() {
                    if (!isDismiss) {
                        show();
                    }
                }
            };
            // The Handler binds to the calling thread's Looper, so delayShow must run on a thread
            // that has one; the delayed show() then runs on that thread.
            mHandler = new Handler();
            mHandler.postDelayed(mRunnable, 500);
        }
    }

    @Override
    public void dismiss() {
        synchronized (HorizontalProgressDialog.class) {
            isDismiss = true;
            // Only a showing dialog is dismissed; otherwise the flag alone stops a pending delayed
            // show.
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        // Null becomes an empty string; the live view is updated only after show() has built the
        // layout, otherwise the value waits for show() to apply it.
        this.message = (message == null) ? "" : message.toString();
        if (this.contentLayout != null) {
            TextView messageView = (TextView) this.contentLayout.findViewById(R.id.msg_tv);
            messageView.setText(this.message);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = (title == null) ? "" : title.toString();
        if (this.contentLayout != null) {
            TextView messageView = (TextView) this.contentLayout.findViewById(R.id.title_tv);
            messageView.setText(this.title);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void show() {
        try {
            // super.show() runs first so the window exists before its content is replaced; each
            // call inflates a new layout and rebinds the cached views.
            super.show();
            contentLayout=(View) LayoutInflater.from(getContext()).inflate(R.layout.framework_horizontal_progress_dialog, null);

            getWindow().setContentView(contentLayout);
            getWindow().setGravity(Gravity.CENTER);
            // With neither title nor message set, a fixed default text goes into the message view;
            // otherwise the stored message is used. The title view is made visible in both
            // branches.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
                contentLayout.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
                ((TextView)contentLayout.findViewById(R.id.title_tv)).setText(!TextUtils.isEmpty(title) ? title : "");
                ((TextView)contentLayout.findViewById(R.id.msg_tv)).setText("加载中...");
            } else {
                contentLayout.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
                ((TextView)contentLayout.findViewById(R.id.title_tv)).setText(!TextUtils.isEmpty(title) ? title : "");
                ((TextView)contentLayout.findViewById(R.id.msg_tv)).setText(message);
            }
            mProgressBar = (ProgressBar) contentLayout.findViewById(R.id.host_progress_bar);
            mProgressBar.setIndeterminate(indeterminate);
            mProgressTag = (TextView) contentLayout.findViewById(R.id.tag_progress);
            mWrapProgress = (RelativeLayout) contentLayout.findViewById(R.id.wrap_progress);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setDimAmount(0.5f);
            }

        } catch (Exception e) {
            // Any failure while showing or binding views is printed and swallowed, so the cached
            // views may stay unset and setProgress then does nothing.
            e.printStackTrace();
        }
    }
}
