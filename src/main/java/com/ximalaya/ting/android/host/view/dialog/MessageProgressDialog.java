/*
 * A centred, untitled dialog that shows one text message over a half-dimmed background. The
 * message is kept in a field so setMessage works before or after onCreate: it updates the TextView
 * only once onCreate has found it, and onCreate pushes any earlier message into the view. show and
 * dismiss catch any Exception from the base dialog, print it and report it through LogAspect, and
 * show does nothing when already showing. setBackKeyEnabled swaps between two key listeners that
 * differ only in whether key code 4 is consumed.
 */
package com.ximalaya.ting.android.host.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageProgressDialog extends XmBaseDialog {
    /**
     * Join point descriptions used when show and dismiss report an exception, both filled once by
     * ajc$preClinit in the static initializer.
     */
    private static JoinPoint.StaticPart showPoint = null;
    private static JoinPoint.StaticPart dismissPoint = null;
    /**
     * Null until onCreate looks it up, so updateMessageView skips the view before that.
     */
    private TextView messageView;
    private String message;

    static {
        ajc$preClinit();
    }

    public MessageProgressDialog(Context context) {
        super(context, R.style.HostCommonTransparentDialog);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SingleMessageProgressDialog.java", MessageProgressDialog.class);
        showPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 73);
        dismissPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 83);
    }

    /**
     * Called from setMessage and from onCreate, so whichever runs last puts the current message in
     * the view.
     */
    private void updateMessageView() {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setMessage(CharSequence msg) {
        // Null is stored as the empty string, and any CharSequence is flattened with toString.
        this.message = msg == null ? "" : msg.toString();
        this.updateMessageView();
    }

    /**
     * Shows the dialog with msg as its message.
     */
    public void showErrorPoint(String msg) {
        // The message is stored before show, so onCreate, run on the first show, finds it already
        // set.
        setMessage(msg);
        show();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(dismissPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // Assigning rather than adding replaces any earlier flags with FLAG_NOT_TOUCH_MODAL
            // alone, so touches outside the dialog go to windows behind it; the dim flag is added
            // again after setContentView.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setContentView(R.layout.host_layout_progress_dialog);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims content behind the dialog to half strength, within the 0 to 1 range setDimAmount
        // takes.
        getWindow().setDimAmount(0.5f);
        // onCreate runs when the dialog is first created, so a message set earlier is applied
        // here.
        messageView = (TextView) findViewById(R.id.msg_tv);
        updateMessageView();
    }

    @SuppressLint("NewApi")
    @Override
    public void show() {
        try {
            if (this.isShowing()) {
                return;
            }
            super.show();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(showPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }
    }

    /**
     * Lets callers pick the style instead of the R.style.HostCommonTransparentDialog used by the
     * single-argument constructor.
     */
    public MessageProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Same as dismiss, including its exception handling.
     */
    public void close() {
        dismiss();
    }

    /**
     * true installs BackKeyListener, which consumes key code 4; false installs
     * PassThroughKeyListener, which consumes nothing. Each call replaces the previous listener,
     * since a dialog holds one OnKeyListener.
     */
    public void setBackKeyEnabled(boolean enabled) {
        if (enabled) {
            OnKeyListener listener = new BackKeyListener(this);
            this.setOnKeyListener(listener);
        } else {
            OnKeyListener listener = new PassThroughKeyListener(this);
            this.setOnKeyListener(listener);
        }
    }
}
