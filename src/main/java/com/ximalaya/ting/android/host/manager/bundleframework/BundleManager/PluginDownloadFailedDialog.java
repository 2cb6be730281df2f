/*
 * A dialog shown after a plugin download fails, offering retry or cancel. Both buttons call the
 * matching listener method, if one is set, and then dismiss the dialog; with no listener a button
 * only closes it.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

public class PluginDownloadFailedDialog extends XmBaseDialog implements View.OnClickListener {
    private IOnActionClickListener mActionListener;
    private TextView mTvContent;

    /**
     * Callbacks for the two buttons; onRetry or onCancel runs before the dialog is dismissed.
     */
    interface IOnActionClickListener {
        void onRetry();

        void onCancel();
    }

    public PluginDownloadFailedDialog(@NonNull Context context) {
        super(context, R.style.host_plugin_dialog);
        setContentView(R.layout.host_dialog_download_plugin_failed);
        TextView tvBack = findViewById(R.id.host_tv_cancel);
        tvBack.setOnClickListener(this);
        // Binds a label to the view for automatic click tracing; it does not set the button text.
        AutoTraceHelper.bindData(tvBack, "取消");
        TextView tvRetry = findViewById(R.id.host_tv_retry);
        tvRetry.setOnClickListener(this);
        AutoTraceHelper.bindData(tvRetry, "重试");
    }

    public void setOnActionListener(IOnActionClickListener listener) {
        mActionListener = listener;
    }

    /**
     * The listener is notified before dismiss, so it still runs while the dialog is showing;
     * clicks from other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.host_tv_cancel) {
            if (mActionListener != null) {
                mActionListener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.host_tv_retry) {
            if (mActionListener != null) {
                mActionListener.onRetry();
            }
            dismiss();
        }
    }
}
