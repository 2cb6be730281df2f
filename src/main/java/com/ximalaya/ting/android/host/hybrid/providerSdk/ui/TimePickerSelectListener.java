/*
 * Formats the date picked in the time picker with a caller-supplied pattern and returns it as a
 * success response. The pattern is kept as a string, and a fresh SimpleDateFormat is built on
 * every selection. If building the JSON fails, the stack trace is printed and reported to
 * LogAspect, and the callback gets no reply.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.view.View;

import com.ximalaya.ting.android.host.view.datepicker.widget.TimePickerView;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class TimePickerSelectListener implements TimePickerView.OnTimeSelectListener {
    private static JoinPoint.StaticPart printStackTracePoint = null;

    final TimePickerAction action;
    /**
     * SimpleDateFormat pattern. An invalid pattern makes the constructor in onTimeSelect throw
     * IllegalArgumentException, and a null pattern throws NullPointerException.
     */
    final String format;
    final BaseJsSdkAction.ActionCallback callback;

    static {
        initJoinPoints();
    }

    TimePickerSelectListener(TimePickerAction action, String format, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.format = format;
        this.callback = callback;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TimePickerAction.java", TimePickerSelectListener.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 80);
    }

    @Override
    public void onTimeSelect(Date date, View v) {//选中事件回调
        // The local variable shadows the pattern field: this.format is the String, while format
        // here is the formatter built from it.
        SimpleDateFormat format = new SimpleDateFormat(this.format);
        // With the pattern HH:mm, a time of a quarter past nine in the morning formats as 09:15.
        String formatValue = format.format(date);

        try {
            JSONObject jdata = new JSONObject();
            // The response data holds only the formatted string, for example {"value":"09:15"}.
            jdata.put("value", formatValue);
            callback.respond(NativeResponse.success(jdata));
        } catch (JSONException e) {
            JoinPoint printPoint = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(printPoint);
            }
        }
    }
}
