/*
 * Adds a text input to DialogBuilder. After the base initMain builds the dialog layout,
 * initInputView inflates a ViewStub and adds an input layout, inflated through
 * LayoutInflaterAspect with TextInputDialogInflateClosure, to the rootView container. The setters
 * only store counter limit, hint, minimum height and prefilled text, so they take effect only if
 * called before initMain runs. A text watcher shows an error and disables okBtn while the counter
 * limit is exceeded, and a posted runnable opens the soft keyboard on the field.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TextInputDialogBuilder<T extends DialogBuilder> extends DialogBuilder<T> {
    private static JoinPoint.StaticPart inflateCallPart = null;
    private int inputCountSize;
    private String mInputHint;
    private int inputMinHeight;
    private String mPlaceHolderText;

    static {
        initStaticParts();
    }

    public TextInputDialogBuilder(@Nullable @org.jetbrains.annotations.Nullable Context context) {
        super(context);
        // Defaults: counter off, minimum height falling back to 50 dp, and empty hint and prefill
        // text.
        this.inputCountSize = 0;
        this.inputMinHeight = -1;
        this.mInputHint = "";
        this.mPlaceHolderText = "";
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TextInputDialogBuilder.java", TextInputDialogBuilder.class);
        inflateCallPart = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 69);
    }

    private void initInputView() {
        try {
            // Does nothing when the base builder has no layout.
            if (this.layout != null) {
                ((ViewStub) this.layout.findViewById(R.id.vs_input)).inflate();
                FrameLayout flContainer = this.layout.findViewById(R.id.rootView);
                // The inflate call is routed through the layout inflater aspect
                LayoutInflater inflater = LayoutInflater.from(this.context);
                int layoutId = R.layout.framework_alert_dialog_common_input;
                JoinPoint point = Factory.makeJP(inflateCallPart, this, inflater, Conversions.intObject(layoutId), null);
                LayoutInflaterAspect aspect = LayoutInflaterAspect.getInstance();
                Object[] args = {this, inflater, Conversions.intObject(layoutId), null, point};
                // The input layout is inflated with no parent through the aspect closure, then
                // added to rootView.
                flContainer.addView((View) aspect.aroundInflate(new TextInputDialogInflateClosure(args).linkClosureAndJoinPoint(4112)));
                TextInputLayout textInputLayout = this.layout.findViewById(R.id.md_input_layout);
                TextInputEditText textInputEditText = this.layout.findViewById(R.id.md_input_message);
                // A positive limit turns the counter on with that maximum; zero or a negative
                // value turns it off, so the watcher never flags an error.
                if (this.inputCountSize > 0) {
                    textInputLayout.setCounterEnabled(true);
                    textInputLayout.setCounterMaxLength(this.inputCountSize);
                } else {
                    textInputLayout.setCounterEnabled(false);
                }
                textInputLayout.setHintEnabled(true);
                textInputLayout.setHint(this.mInputHint);
                // Prefilled text puts the cursor at its end, e.g. a 5-character text gives
                // selection position 5.
                if (!TextUtils.isEmpty(this.mPlaceHolderText)) {
                    textInputEditText.setText(this.mPlaceHolderText);
                    textInputEditText.setSelection(this.mPlaceHolderText.length());
                }
                // Non-positive heights, including the default -1, fall back to 50 dp converted to
                // pixels.
                if (this.inputMinHeight > 0) {
                    textInputEditText.setMinimumHeight(this.inputMinHeight);
                } else {
                    textInputEditText.setMinimumHeight(BaseUtil.dp2px(this.context, 50.0f));
                }
                textInputEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Runs after every edit: with the counter on and the length over the
                        // maximum, an error is shown and okBtn disabled; otherwise the error is
                        // cleared and okBtn re-enabled. With a limit of 10, typing an 11th
                        // character disables the button and deleting it enables the button again.
                        if (textInputLayout.isCounterEnabled() && textInputEditText.getEditableText().length() > textInputLayout.getCounterMaxLength()) {
                            textInputLayout.setError("输入内容超过上限");
                            if (TextInputDialogBuilder.this.okBtn != null) {
                                TextInputDialogBuilder.this.okBtn.setEnabled(false);
                                return;
                            }
                            return;
                        }
                        textInputLayout.setError("");
                        if (TextInputDialogBuilder.this.okBtn != null) {
                            TextInputDialogBuilder.this.okBtn.setEnabled(true);
                        }
                    }
                });
                // Posted so the keyboard request runs on a later pass of the UI thread, after the
                // field has been added to the dialog.
                textInputEditText.post(new Runnable() {
                    private static JoinPoint.StaticPart runExecutionPart = null;

                    static {
                        initStaticParts();
                    }

                    private static void initStaticParts() {
                        Factory factory = new Factory("TextInputDialogBuilder.java", TextInputDialogBuilder.class);
                        runExecutionPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.framework.view.dialog.TextInputDialogBuilder$2", "", "", "", "void"), 120);
                    }

                    @Override
                    public void run() {
                        // CpuAspect is told before and, through finally, after the keyboard
                        // request.
                        JoinPoint makeJP = Factory.makeJP(runExecutionPart, this, this);
                        try {
                            CpuAspect.getInstance().beforeRun(makeJP);
                            KeyboardUtils.showSoftInput(textInputEditText);
                        } finally {
                            CpuAspect.getInstance().afterRun(makeJP);
                        }
                    }
                });
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    protected void initMain() {
        // The base layout must be built first, because initInputView looks up its views.
        super.initMain();
        initInputView();
    }

    /**
     * The setters return this for chaining and only store values read later by initInputView.
     */
    public TextInputDialogBuilder setInputHint(String hintText) {
        this.mInputHint = hintText;
        return this;
    }

    public TextInputDialogBuilder setInputCountSize(int countSize) {
        this.inputCountSize = countSize;
        return this;
    }

    public TextInputDialogBuilder setInputMinHeight(int minHeight) {
        this.inputMinHeight = minHeight;
        return this;
    }

    public TextInputDialogBuilder setPlaceHolderText(String placeHolderText) {
        this.mPlaceHolderText = placeHolderText;
        return this;
    }

    /**
     * Plain inflate reached through the closure; with the null root used here the view comes back
     * without a parent.
     */
    static final View inflateAroundBody0(TextInputDialogBuilder builder, LayoutInflater inflater, int i, ViewGroup root, JoinPoint point) {
        return inflater.inflate(i, root);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape undeclared, and the return type
        // allows throw rethrow(...).
        throw (T) thrown;
    }
}
