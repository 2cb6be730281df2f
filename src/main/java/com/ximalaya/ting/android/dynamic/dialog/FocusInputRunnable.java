package com.ximalaya.ting.android.dynamic.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

/**
 * Focuses the link input and shows the soft keyboard, and is posted from onCreateView.
 */
class FocusInputRunnable implements Runnable {
    final AddHttpLinkDialog dialog;
    final EditText textInput;

    FocusInputRunnable(AddHttpLinkDialog dialog, EditText textInput) {
        this.dialog = dialog;
        this.textInput = textInput;
    }

    private static JoinPoint.StaticPart tracePart = null;
    static {
        j.b.b.b.e_2 factory = new j.b.b.b.e_2("AddHttpLinkDialog.java", FocusInputRunnable.class);
        tracePart = factory.b("method-execution", factory.b("1", "run", "com.ximalaya.ting.android.dynamic.dialog.AddHttpLinkDialog$5", "", "", "", "void"), 120);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = j.b.b.b.e_2.a(tracePart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            textInput.requestFocus();
            // Assumes the dialog is still attached when this runs. getContext() is null after
            // detach, which would throw here.
            InputMethodManager imm = ((InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            // Flags 0 makes a plain request, not a forced one.
            imm.showSoftInput(textInput, 0);
        } finally {
            // Kept in finally so every beforeRun is paired even if the focus or keyboard call
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
