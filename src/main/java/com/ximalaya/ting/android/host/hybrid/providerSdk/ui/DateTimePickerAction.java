/*
 * Shows a native date-and-time picker for a web page. doAction checks the required format and
 * value parameters, parses value with format into a Calendar that sets where the picker starts,
 * and shows the picker. The chosen time or a cancel reaches the page later through the selection
 * and cancel listener classes. Both are given this action and the callback, and the selection
 * listener is also given the format. The pickerView field holds at most one picker, and a new
 * request, reset or onDestroy dismisses the one still showing.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.view.datepicker.widget.TimePickerView;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class DateTimePickerAction extends BaseAction {

    /**
     * The picker on screen for this action, or null; it is replaced on each request and cleared by
     * dismissPicker.
     */
    TimePickerView pickerView;

    @Override
    public void doAction(final IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String postMessage) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, postMessage);

        final String format = jsonObject.optString("format");
        String value = jsonObject.optString("value");

        // optString yields an empty string for a missing key, so an absent parameter also fails
        // here.
        if (TextUtils.isEmpty(format) || TextUtils.isEmpty(value)) {
            actionCallback.respond(NativeResponse.fail(-1, "params error format and value can not be null"));
            return;
        }

        // A picker left open by an earlier request is closed before a new one is built, so only
        // one is on screen.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            pickerView = null;
        }

        // Parsing follows the page's own pattern: a value that does not match it raises
        // ParseException, and the request fails with the parser's message appended.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        Date date = null;

        try {
            date = dateFormat.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            actionCallback.respond(NativeResponse.fail(-1, "DateFormat error" + e.getMessage()));
            return;
        }

        if (date == null) {
            date = new Date();
        }

        // The Calendar carries the parsed moment into the builder's setDate as the picker's
        // starting position.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // year, month, day, hour and minute are shown; seconds are hidden
        pickerView = new TimePickerView.Builder(hybridContainer.getActivityContext(), new DateTimePickerTimeSelectListener(this, format, actionCallback))
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setCyclic(false)
                .setDividerColor(-12303292).setContentSize(21).setDate(calendar).setDecorView((ViewGroup) null)
                .setSubmitColor(hybridContainer.getActivityContext().getResources().getColor(R.color.host_orange))
                .setCancelColor(hybridContainer.getActivityContext().getResources().getColor(R.color.host_text_color)).build();

        // From here on, the result reaches the page only through the selection and cancel
        // listeners, not through doAction.
        pickerView.setOnCancelListener(new DateTimePickerCancelListener(this, actionCallback));

        pickerView.show();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Dismisses the picker only if it is still showing, but clears the field in every case so the
     * next request starts fresh.
     */
    private void dismissPicker() {
        if (pickerView != null) {
            if (pickerView.isShowing()) {
                pickerView.dismiss();
            }
        }

        pickerView = null;
    }

    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        dismissPicker();
        super.onDestroy(hybridContainer);
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        super.reset(hybridContainer);
        dismissPicker();
    }
}
