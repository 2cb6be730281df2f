/*
 * Bottom-anchored input dialog with a single text field and an OK button. Callers set the hint,
 * input type, initial text, OK label and listener before showing it. onCreate then builds the
 * window, looks up the views and applies those values through bindContent, which runs only from
 * onCreate. Submitting, either by the OK button or by an IME send, done or enter action, goes
 * through InputOkClickListener and InputEditorActionListener. Both read the package-private
 * listener and inputView fields.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;

public class InputDialog extends XmBaseDialog {
    private String hint;
    private String inputType;
    private String initialText;

    private String okText;
    /**
     * Package-private so the submit listeners can pass it the current text. It may be null, and
     * both listeners check for that before calling it.
     */
    OnPromptClick listener;

    /**
     * Package-private. It is read by the submit listeners and is only assigned once onCreate has
     * run initView.
     */
    EditText inputView;
    private TextView okButton;

    public InputDialog(@NonNull Context context) {
        super(context, R.style.host_share_dialog);
    }

    private void initUI() {
        setContentView(R.layout.hybrid_dialog_input);
        Window window = getWindow();
        // No dimming behind the dialog, and the soft keyboard is requested to be visible when the
        // window shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final WindowManager.LayoutParams lp = window.getAttributes();
        // Full-width window pinned to the bottom, using the from-bottom popup animation style.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.host_popup_window_from_bottom_animation);

        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        inputView = findViewById(R.id.edit_input);
        okButton = findViewById(R.id.ok_btn);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view must be set before findViewById can find anything, and
        // the views must be found before bindContent uses them.
        initUI();

        initView();

        bindContent();
    }

    private void bindContent() {
        // Empty or null values leave the layout's defaults in place.
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }
        if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        }
        if (!TextUtils.isEmpty(inputType)) {
            // Only "number" and "password" are mapped. Any other non-empty type leaves the
            // layout's input type unchanged.
            if ("number".equals(inputType)) {
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if ("password".equals(inputType)) {
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        if (!TextUtils.isEmpty(initialText)) {
            inputView.setText(initialText);
            // Puts the cursor after the initial text; for example, initial text "abc" places it at
            // index 3.
            inputView.setSelection(initialText.length());
        }

        // The OK listener and the editor-action listener are bound only here, so both exist only
        // after onCreate.
        okButton.setOnClickListener( new InputOkClickListener(this));

        inputView.setOnEditorActionListener(new InputEditorActionListener(this));
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setInitialText(String initialText) {
        this.initialText = initialText;
    }

    public void setOkButton(String okText, OnPromptClick listener) {
        this.okText = okText;
        this.listener = listener;
    }

    public interface OnPromptClick {
        void onClick(String value);
    }
}
