/*
 * Centred prompt dialog with an optional title, a message, a prefilled text field, and OK and
 * cancel buttons. Callers set the title, message, input text and both button labels and listeners
 * before showing it. onCreate sets up the window, finds the views and applies those values once
 * through applyContent. Button clicks go to PromptDialogConfirmListener and
 * PromptDialogCancelListener, each constructed with this dialog. The listener fields and inputView
 * are package-private, so classes in this package can reach them.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;

public class PromptDialog extends XmBaseDialog {
    private TextView titleView;
    private TextView messageView;

    private Button okButton;
    private Button cancelButton;

    private String title;
    private String message;
    private String inputText;
    private String okText;
    private String cancelText;
    EditText inputView;
    OnPromptClick okListener;
    OnPromptClick cancelListener;

    public PromptDialog(@NonNull Context context) {
        super(context, R.style.host_share_dialog);
    }

    private void initUI() {
        setContentView(R.layout.hybrid_dialog_prompt);
        Window window = getWindow();

        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and centred, with the from-bottom popup animation style.
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.host_popup_window_from_bottom_animation);

        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        titleView = findViewById(R.id.title_tv);
        messageView = findViewById(R.id.msg_tv);
        inputView = findViewById(R.id.edit_input);
        okButton = findViewById(R.id.ok_btn);
        cancelButton = findViewById(R.id.cancel_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views exist only after setContentView in initUI, and applyContent needs them already
        // found, so this order is fixed.
        initUI();

        initView();

        applyContent();
    }

    private void applyContent() {
        // The title and its border are made visible only for a non-empty title. Otherwise they
        // keep the layout's visibility.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            findViewById(R.id.title_border).setVisibility(View.VISIBLE);
        }
        // Set unconditionally, so a null message shows as an empty message view.
        messageView.setText(message);

        if (!TextUtils.isEmpty(inputText)) {
            inputView.setText(inputText);
            // Puts the cursor at the end; for example, prefilled "hello" places it at index 5.
            inputView.setSelection(inputText.length());
        }

        // The labels are set even when null, so a button whose setter was never called shows empty
        // text.
        okButton.setText(okText);
        cancelButton.setText(cancelText);

        okButton.setOnClickListener(new PromptDialogConfirmListener(this));
        cancelButton.setOnClickListener(new PromptDialogCancelListener(this));
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOkButton(String okText, OnPromptClick okListener) {
        this.okText = okText;
        this.okListener = okListener;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setCancelButton(String cancelText, OnPromptClick cancelListener) {
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
    }


    /**
     * Both buttons use this callback type, and each receives a string value.
     */
    public interface OnPromptClick {
        void onClick(String value);
    }
}
