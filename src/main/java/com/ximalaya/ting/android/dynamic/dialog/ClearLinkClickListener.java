/*
 * Handles the dialog's close button: after the click aspects run, clearLinkAndDismiss empties the
 * input, tells the dialog's ILinkPanel to close if one is set, and dismisses the dialog. onClick
 * builds a JoinPoint from the shared static part, reports it to PluginAgent and passes a
 * ClearLinkClickClosure over this listener, the view and the join point to LambdaViewClickAspectJ.
 * SubmitLinkClickListener also reaches this path by calling performClick on the same button.
 */
package com.ximalaya.ting.android.dynamic.dialog;

import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class ClearLinkClickListener implements View.OnClickListener {
    final AddHttpLinkDialog dialog;
    final EditText textInput;

    ClearLinkClickListener(AddHttpLinkDialog dialog, EditText textInput) {
        this.dialog = dialog;
        this.textInput = textInput;
    }

    /**
     * Built once at class load; every click reuses it, adding only this listener and the clicked
     * view.
     */
    private static JoinPoint.StaticPart tracePart = null;
    static {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AddHttpLinkDialog.java", ClearLinkClickListener.class);
        tracePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.dialog.AddHttpLinkDialog$1", "android.view.View", "v", "", "void"), 53);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objArr = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new ClearLinkClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void clearLinkAndDismiss(ClearLinkClickListener listener, View v, JoinPoint j) {
        // A click rejected by OneClickHelper returns before anything happens, leaving the text,
        // the panel and the dialog as they were.
        if(!OneClickHelper.getInstance().onClick(v)) return;
        listener.textInput.getEditableText().clear();
        if(null!=listener.dialog.editLinkPanel){
            listener.dialog.editLinkPanel.closeLinkPanel();
        }
        // The dialog is dismissed whether or not a panel is set.
        listener.dialog.dismiss();
    }

    // Rethrows checked throwables from the aspects without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
