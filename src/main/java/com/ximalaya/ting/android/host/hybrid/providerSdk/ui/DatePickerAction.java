/*
 * Shows a native date picker for a JS SDK call, starting at value as parsed with the
 * SimpleDateFormat pattern in format. Only the year, month and day columns are enabled. The format
 * and callback go into the select listener, and a cancel listener reports dismissal. The picker
 * field holds the one open picker, which a new call, reset or onDestroy closes.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class DatePickerAction extends BaseAction {
    /**
     * The open picker, or null after dismissPicker.
     */
    TimePickerView picker;

    /**
     * JsSDK参数参数
     * <ul>
     * <li>format 必选 String 时间的格式</li>
     * <li>value 必选 String 已选的日期时间</li>
     * </ul>
     */
    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String actionName) {
        super.doAction(container, object, callback, component, actionName);
        String format = object.optString("format");
        String value = object.optString("value");

        // Both strings are required. optString turns a missing one into an empty string, which
        // fails here.
        if (TextUtils.isEmpty(format) || TextUtils.isEmpty(value)) {
            callback.respond(NativeResponse.fail(-1L, "params error format and value can not be null"));
            return;
        }

        // An earlier picker is closed before parsing, so even a value that then fails to parse
        // leaves no old picker open.
        if (picker != null && picker.isShowing()) {
            picker.dismiss();
            picker = null;
        }

        DateFormat formatter = new SimpleDateFormat(format);
        Date valueDate;
        try {
            // A value that doesn't fit the pattern throws ParseException. The call then fails with
            // the parser's message appended to "DateFormat error".
            valueDate = formatter.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1L, "DateFormat error" + e.getMessage()));
            return;
        }
        // A null parse result falls back to the current date and time.
        if (valueDate == null) {
            valueDate = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(valueDate);

        // The six type flags line up with the six labels (year, month, day, hour, minute, second),
        // so only the first three columns are enabled. The decor view is passed as null.
        picker = new TimePickerView.Builder(container.getActivityContext(), new DatePickerTimeSelectListener(this, format, callback))
                .setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒").setCyclic(false).setDividerColor(-12303292).setContentSize(21)
                .setDate(calendar).setDecorView((ViewGroup) null).setSubmitColor(container.getActivityContext().getResources().getColor(R.color.host_orange))
                .setCancelColor(container.getActivityContext().getResources().getColor(R.color.host_text_color)).build();
        picker.setOnCancelListener(new DatePickerCancelListener(this, callback));
        picker.show();
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        dismissPicker();
        super.onDestroy(container);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        dismissPicker();
    }

    private void dismissPicker() {
        if (picker != null && picker.isShowing()) {
            picker.dismiss();
        }
        picker = null;
    }
}
