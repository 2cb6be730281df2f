/*
 * Turns a confirmed prompt into a success response for the JavaScript caller. onClick wraps the
 * entered text, together with buttonIndex 1, in a JSON object and passes it to the held callback.
 * If building the JSON fails, no response is sent. The exception's stack trace is printed, and
 * LogAspect is then told through a join point made from a static descriptor built when the class
 * loads.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.PromptDialog;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class PromptOkListener implements PromptDialog.OnPromptClick {
    private static JoinPoint.StaticPart printStackTracePoint = null;

    final PromptAction action;
    final BaseJsSdkAction.ActionCallback callback;

    static {
        // The descriptor must exist before any onClick runs, because the catch block builds its
        // join point from it.
        initJoinPoints();
    }

    PromptOkListener(PromptAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PromptAction.java", PromptOkListener.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 93);
    }

    @Override
    public void onClick(String value) {
        JSONObject jdata = new JSONObject();
        try {
            // For the value "abc", the response data is {"buttonIndex":1,"value":"abc"}.
            jdata.put("buttonIndex", 1);
            jdata.put("value", value);
            callback.respond(NativeResponse.success(jdata));
        } catch (JSONException e) {
            JoinPoint printPoint = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // In finally so that LogAspect is notified even if printing the stack trace
                // throws.
                LogAspect.getInstance().afterPrintStackTrace(printPoint);
            }
        }
    }
}
