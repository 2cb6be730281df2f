/*
 * Handles taps on action sheet rows. onItemClick boxes position and id into a join point, reports
 * it to PluginAgent, and passes LambdaViewClickAspectJ a closure that calls handleItemClick.
 * handleItemClick reads the row's identifier from the tag on the row's title TextView. It answers
 * the sheet's callback under a key that depends on whether the sheet is cancelable, then dismisses
 * the sheet.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class SheetItemClickListener implements AdapterView.OnItemClickListener {

    final ActionSheetDialog sheet;

    SheetItemClickListener(ActionSheetDialog sheet) {
        this.sheet = sheet;
    }

    /**
     * Declared with its initializer before the static block, so the assignment made in
     * initJoinPoints is not reset to null afterwards.
     */
    private static JoinPoint.StaticPart itemClickPoint = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position and id are boxed with Conversions so that the join point's argument array
            // holds only objects.
            JoinPoint joinPoint = Factory.makeJP(itemClickPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            // The state order (this, parent, view, position, id, join point) must match the slots
            // SheetItemClickClosure reads.
            aspectOf.onItemClick(new SheetItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(SheetItemClickListener listener, AdapterView parent,
                                      View view, int position, long id, JoinPoint joinPoint) {
        // A null view, a missing title TextView or an untagged title skips the reply, but the
        // sheet is still dismissed below.
        if (view != null) {
            TextView textView = view.findViewById(R.id.host_tv_title);
            if (textView != null && textView.getTag() != null) {
                // The tag must be a String; any other tag type throws ClassCastException here.
                String buttonIndex = (String) textView.getTag();
                if (listener.sheet.callback != null) {
                    try {
                        JSONObject data = new JSONObject();
                        // Cancelable sheets reply {"id":tag} and others {"buttonIndex":tag}. For
                        // example, tag "2" on a non-cancelable sheet gives {"buttonIndex":"2"}.
                        if(listener.sheet.cancelable){
                            data.put("id", buttonIndex);
                        }else{
                            data.put("buttonIndex", buttonIndex);
                        }
                        listener.sheet.callback.respond(NativeResponse.success(data));
                    } catch (JSONException e) {
                        JoinPoint printPoint = Factory.makeJP(printStackTracePoint, listener, e);

                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(printPoint);
                        }
                    }
                }
            }
        }

        // Dismisses after every tap, whether or not a reply was sent.
        listener.sheet.dismiss();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so checked throwables pass through
        // without a throws clause. The return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("JsSdkActionSheetDialog.java", SheetItemClickListener.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 132);
        itemClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.JsSdkActionSheetDialog$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 118);
    }

    /**
     * Has no initializer, so it keeps the value assigned by the earlier static block.
     */
    private static JoinPoint.StaticPart printStackTracePoint;
}
