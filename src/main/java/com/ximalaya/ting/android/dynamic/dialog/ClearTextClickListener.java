/*
 * Handles the clear icon inside the input: each click is reported to PluginAgent, passed to
 * LambdaViewClickAspectJ inside a ClearTextClickClosure, and ends with the EditText emptied.
 * Unlike the close button it does not consult OneClickHelper and touches neither the panel nor the
 * dialog, so the dialog stays open with an empty field.
 */
package com.ximalaya.ting.android.dynamic.dialog;

import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class ClearTextClickListener implements View.OnClickListener {
    final AddHttpLinkDialog dialog;
    final EditText textInput;

    ClearTextClickListener(AddHttpLinkDialog dialog, EditText textInput) {
        this.dialog = dialog;
        this.textInput = textInput;
    }

    /**
     * Shared by all instances and created at class load; each click builds a fresh join point from
     * it with this listener and the clicked view.
     */
    private static JoinPoint.StaticPart tracePart = null;
    static {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AddHttpLinkDialog.java", ClearTextClickListener.class);
        tracePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.dialog.AddHttpLinkDialog$4", "android.view.View", "v", "", "void"), 113);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objArr = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new ClearTextClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void clearText(ClearTextClickListener listener, View v, JoinPoint j) {
        // Clearing the EditText's own Editable notifies its TextWatchers, including the
        // LinkInputWatcher added in onCreateView.
        listener.textInput.getEditableText().clear();
    }

    // Rethrows checked throwables from the aspects without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
