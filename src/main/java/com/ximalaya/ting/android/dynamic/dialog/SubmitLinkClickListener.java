/*
 * Handles the confirm button: submitLink reads the typed text and, when the dialog has an
 * ILinkPanel, clicks the close button and then hands the text to createLink. onClick builds a
 * JoinPoint from the shared static part, reports it to PluginAgent and passes a
 * SubmitLinkClickClosure over this listener, the view and the join point to
 * LambdaViewClickAspectJ. Without a panel the click reads the text and changes nothing, and the
 * dialog stays open.
 */
package com.ximalaya.ting.android.dynamic.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class SubmitLinkClickListener implements View.OnClickListener {
    final AddHttpLinkDialog dialog;
    final EditText textInput;
    final ImageView closeButton;

    SubmitLinkClickListener(AddHttpLinkDialog dialog, EditText textInput, ImageView closeButton) {
        this.dialog = dialog;
        this.textInput = textInput;
        this.closeButton = closeButton;
    }

    private static JoinPoint.StaticPart tracePart = null;
    static {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AddHttpLinkDialog.java", SubmitLinkClickListener.class);
        tracePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.dialog.AddHttpLinkDialog$2", "android.view.View", "v", "", "void"), 71);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(tracePart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objArr = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new SubmitLinkClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void submitLink(SubmitLinkClickListener listener, View v, JoinPoint j) {
        // OneClickHelper is consulted only when checkNetworkAndToast returns true; when it returns
        // false the click is not filtered and submission goes on.
        if(NetworkCheckUtil.checkNetworkAndToast()){
            if(!OneClickHelper.getInstance().onClick(v)) return;
        }
        // The text is read before the close click because that click's listener empties the field;
        // reading it afterwards could give an empty string.
        String text = listener.textInput.getText().toString();
        if(null!=listener.dialog.editLinkPanel){
            listener.closeButton.performClick();
            // When the close click goes through, the panel has already received closeLinkPanel and
            // the dialog is dismissed before createLink runs; the text is passed as typed, with no
            // trimming or check.
            listener.dialog.editLinkPanel.createLink(text);
        }

    }

    // Rethrows checked throwables from the aspects without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
