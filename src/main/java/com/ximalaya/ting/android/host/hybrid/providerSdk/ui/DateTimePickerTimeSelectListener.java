/*
 * Formats the date and time chosen in the picker with the page's pattern and sends it back as
 * {value: text} in a success response.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.view.View;

import com.ximalaya.ting.android.host.view.datepicker.widget.TimePickerView;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class DateTimePickerTimeSelectListener implements TimePickerView.OnTimeSelectListener {

    final DateTimePickerAction dateTimePickerAction;
    final BaseJsSdkAction.ActionCallback callback;
    /**
     * A SimpleDateFormat pattern; "yyyy-MM-dd HH:mm", for example, adds a 24-hour hour and minute
     * after the date part.
     */
    final String format;

    DateTimePickerTimeSelectListener(DateTimePickerAction dateTimePickerAction, String format, BaseJsSdkAction.ActionCallback callback) {
        this.dateTimePickerAction = dateTimePickerAction;
        this.format = format;
        this.callback = callback;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A fresh formatter for each selection, so no formatter state carries over between calls.
        String text = new SimpleDateFormat(format).format(date);
        try {
            JSONObject result = new JSONObject();
            result.put("value", text);
            callback.respond(NativeResponse.success(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
