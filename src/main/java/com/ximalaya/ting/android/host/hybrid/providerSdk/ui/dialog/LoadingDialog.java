/*
 * A small centered loading dialog with no dimmed background, showing an optional message and a
 * loading indicator. setMessage and setShowIndicator only store values, and those values are
 * applied when onCreate sets the layout and calls refreshViews. They therefore take effect only if
 * set before the dialog is first shown.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.view.loading.AVLoadingIndicatorView;

public class LoadingDialog extends XmBaseDialog {

    private AVLoadingIndicatorView loadingView;
    private TextView messageView;

    private String message;
    private boolean showIndicator;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.host_share_dialog);
    }

    /**
     * With a message, the text is shown and the indicator follows showIndicator; with no message,
     * the indicator is forced visible, so the dialog always shows at least the indicator, and
     * messageView keeps its layout visibility.
     */
    private void refreshViews() {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void initUI() {
        setContentView(R.layout.hybrid_dialog_loading);
        Window window = getWindow();
        // Clears the dim flag so the screen behind stays undimmed, and the window wraps its
        // content and sits centered.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);

        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        messageView = findViewById(R.id.tv_progress);
        loadingView = findViewById(R.id.loading_progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initUI sets the content view, initView can then find the views, and
        // refreshViews needs both view fields set.
        initUI();
        initView();
        refreshViews();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }
}
