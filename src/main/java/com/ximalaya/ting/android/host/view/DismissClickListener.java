/*
 * Handles the update dialog's close button. After the trace aspects see the click, dismissDialog
 * closes the dialog and logs a cancel click event when the dialog has a page name.
 */
package com.ximalaya.ting.android.host.view;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;

class DismissClickListener implements View.OnClickListener {
    /**
     * The static block below must stay after this initializer. Static initializers run in text
     * order, so otherwise the null would overwrite the built join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final UpdateManagerDialog dialog;

    static {
        initClickTrace();
    }

    DismissClickListener(UpdateManagerDialog dialog) {
        this.dialog = dialog;
    }

    private static void initClickTrace() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UpdateManagerDialog.java", DismissClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.UpdateManagerDialog$1", "android.view.View",
                        "v", "", "void"), 67);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click is reported to the trace aspects, then handled through the closure.
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Packed as listener, view and join point, the same order as the parameters of
            // dismissDialog.
            Object[] state = {this, v, point};
            clickAspect.onClick(new InflateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Throws the caught Throwable unchanged through the unchecked cast in rethrow$.
            throw rethrow$(thrown);
        }
    }

    /**
     * Target of InflateClosure (the click closure). The view and join point are passed along but not read.
     */
    static final void dismissDialog(DismissClickListener listener, View v, JoinPoint point) {
        // Dismissal comes first, so the dialog closes before any tracking call is made.
        listener.dialog.dismiss();
        // pageName is set in onCreate and is empty when no page was passed; in that case no event
        // is sent.
        if(!TextUtils.isEmpty(listener.dialog.pageName)) {
            XMTraceApi.EventBuilder event = new XMTraceApi.EventBuilder(6015, "dialogClick");
            event.put("currPage", listener.dialog.pageName);
            event.put("item", "cancel");
            event.upload();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
