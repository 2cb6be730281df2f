/*
 * Handles the update dialog's upgrade button. The click is reported to PluginAgent, then wrapped
 * in a ConfirmClickClosure and passed to LambdaViewClickAspectJ. The closure runs confirmUpdate,
 * which calls the dialog's update callback and logs a click event when the dialog has a page name.
 * The static join point part is built once in the class initializer, before any click.
 */
package com.ximalaya.ting.android.host.view;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;

class ConfirmClickListener implements View.OnClickListener {
    final UpdateManagerDialog dialog;

    ConfirmClickListener(UpdateManagerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The click is reported to the trace aspects, then handled through the closure.
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            // The array order here must match the indices ConfirmClickClosure reads.
            clickAspect.onClick(new ConfirmClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow$ throws the caught Throwable unchanged, checked or not, because the cast to
            // T is unchecked; its return type only lets the call follow throw.
            throw rethrow$(thrown);
        }
    }

    static final void confirmUpdate(ConfirmClickListener listener, View v, JoinPoint point) {
        // setOnUpdateClickListener must be called first: a null callback throws here, before the
        // event is logged. The dialog is not dismissed by this method.
        listener.dialog.updateClickListener.onUpdateClick();
        if(!TextUtils.isEmpty(listener.dialog.pageName)) {
            XMTraceApi.EventBuilder event = new XMTraceApi.EventBuilder(6015, "dialogClick");
            event.put("currPage", listener.dialog.pageName);
            event.put("item", "update");
            event.upload();
        }
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initClickTrace();
    }

    private static void initClickTrace() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UpdateManagerDialog.java", ConfirmClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.UpdateManagerDialog$2", "android.view.View", "v", "", "void"), 79);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
