/*
 * Handles the action sheet's cancel button. onClick reports the click to PluginAgent and gives
 * LambdaViewClickAspectJ a closure that calls handleCancelClick. That method may answer the
 * sheet's callback and then dismisses the sheet. The static descriptors for the click and for the
 * JSONException stack-trace print are built when the class loads.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.view.View;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class SheetCancelClickListener implements View.OnClickListener {

    final ActionSheetDialog sheet;

    SheetCancelClickListener(ActionSheetDialog sheet) {
        this.sheet = sheet;
    }

    /**
     * Declared with its initializer before the static block, so the assignment made in
     * initJoinPoints is not reset to null afterwards.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            // The state order (this, view, join point) must match how SheetCancelClickClosure
            // reads it.
            aspectOf.onClick(new SheetCancelClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleCancelClick(SheetCancelClickListener listener, View v, JoinPoint joinPoint) {
        // A reply is sent only when a callback exists and the sheet is not cancelable. On a
        // cancelable sheet, this button just dismisses with no reply from here.
        if(listener.sheet.callback != null && !listener.sheet.cancelable){
            try {
                JSONObject data = new JSONObject();
                // The index is sent as the string "-1", giving {"buttonIndex":"-1"}. This differs
                // from the integer 1 used by the prompt OK reply.
                data.put("buttonIndex", "-1");
                listener.sheet.callback.respond(NativeResponse.success(data));
            } catch (JSONException e) {
                // Uses the stack-trace descriptor, with the listener standing in as the join
                // point's this.
                JoinPoint printPoint = Factory.makeJP(printStackTracePoint, listener, e);

                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(printPoint);
                }
            }
        }
        // Runs whether a reply was sent, skipped, or failed while building the JSON.
        listener.sheet.dismiss();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("JsSdkActionSheetDialog.java", SheetCancelClickListener.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 152);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.JsSdkActionSheetDialog$2", "android.view.View", "v", "", "void"), 146);
    }

    /**
     * Has no initializer, so it keeps the value assigned by the earlier static block.
     */
    private static JoinPoint.StaticPart printStackTracePoint;
}
