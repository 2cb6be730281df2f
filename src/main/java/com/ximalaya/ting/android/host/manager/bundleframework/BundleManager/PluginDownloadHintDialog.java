/*
 * A dialog asking the user to confirm a plugin download, with its message set through
 * setHintContent. The download and cancel buttons call onConfirm or onCancel on the listener, if
 * one is set, and then dismiss.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

public class PluginDownloadHintDialog extends XmBaseDialog implements View.OnClickListener {

    interface IOnActionClickListener {
        void onConfirm();
        void onCancel();
    }

    private IOnActionClickListener mActionListener;
    private TextView mTvContent;

    public PluginDownloadHintDialog(@NonNull Context context) {
        super(context, R.style.host_plugin_dialog);
        setContentView(R.layout.host_dialog_download_plugin_hint);
        TextView tvBack = findViewById(R.id.host_tv_cancel);
        tvBack.setOnClickListener(this);
        AutoTraceHelper.bindData(tvBack, "取消");
        TextView tvRetry = findViewById(R.id.host_tv_download);
        tvRetry.setOnClickListener(this);
        AutoTraceHelper.bindData(tvRetry, "下载");
        // Looked up in the constructor, so setHintContent can be called any time after
        // construction, including before show.
        mTvContent = findViewById(R.id.host_tv_content);
    }

    public void setOnActionListener(IOnActionClickListener listener) {
        mActionListener = listener;
    }

    public void setHintContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * The listener runs before dismiss; without a listener either button just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.host_tv_cancel) {
            if (mActionListener != null) {
                mActionListener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.host_tv_download) {
            if (mActionListener != null) {
                mActionListener.onConfirm();
            }
            dismiss();
        }
    }
}
