/*
 * Gives the link input focus and asks the input method to show the soft keyboard for it, bracketed
 * by CpuAspect beforeRun and afterRun calls around a join point for this run method.
 * AddHttpLinkDialog posts it on the EditText, so it runs only after the dialog's view has been
 * created and returned.
 */
package com.ximalaya.ting.android.dynamic.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

class FocusInputRunnable implements Runnable {
    final AddHttpLinkDialog dialog;
    final EditText textInput;

    FocusInputRunnable(AddHttpLinkDialog dialog, EditText textInput) {
        this.dialog = dialog;
        this.textInput = textInput;
    }

    private static JoinPoint.StaticPart tracePart = null;
    static {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AddHttpLinkDialog.java", FocusInputRunnable.class);
        tracePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.dialog.AddHttpLinkDialog$5", "", "", "", "void"), 120);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            textInput.requestFocus();
            InputMethodManager imm = ((InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            // Flag 0 asks for the keyboard with no extra show flags.
            imm.showSoftInput(textInput, 0);
        } finally {
            // In finally so afterRun is paired with beforeRun even when focusing or the input
            // method lookup throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
