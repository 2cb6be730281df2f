/*
 * Shows a native hour-and-minute picker for a JS request and answers through listeners for
 * selection and cancel. doAction checks that format and value are non-empty, parses value with
 * format to preset the picker, and stores the new picker in pickerView. Only one picker is kept:
 * any picker still showing is dismissed before a new one is built. When the container is destroyed
 * or reset, dismissPicker closes the picker and clears the field.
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

/**
 * @Description: <h1>选择时间</h1>
 */
public class TimePickerAction extends BaseAction {
    /**
     * Opts this action out of the run-loop statistics kept by the base class.
     */
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * The picker currently owned by this action; null before the first call and after
     * dismissPicker.
     */
    TimePickerView pickerView;

    @Override
    public void doAction(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callback,
                         Component component, String moduleMethod){
        super.doAction(container, args, callback, component, moduleMethod);

        // optString returns an empty string for a missing key, so a missing key and an empty one
        // both fail the check below.
        String format = args.optString("format");
        String value = args.optString("value");

        if (TextUtils.isEmpty(format) || TextUtils.isEmpty(value)){
            callback.respond(NativeResponse.fail(-1, "params error format and value can not be null"));
            return;
        }

        // Closing a picker that is still open keeps a second request from stacking another picker
        // over it.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            pickerView = null;
        }

        // The page's pattern both parses value here and formats the result, so value must match
        // it; with format "HH:mm" and value "08:30" the parse sets only hour and minute, the other
        // fields taking the parser's defaults.
        DateFormat dateFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = dateFormat.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns a fail response that includes the parser's message and shows
            // no picker.
            callback.respond(NativeResponse.fail(-1, "DateFormat error" + e.getMessage()));
            return;
        }

        if (date == null) {
            date = new Date();
        }

        // The picker is preset through a Calendar, so the parsed hour and minute are what it opens
        // on.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // The six setType flags cover year, month, day, hour, minute and second, in the order of
        // the labels; only the fourth and fifth are true, so hour and minute are the only wheels
        // shown.
        pickerView = new TimePickerView.Builder(container.getActivityContext(), new TimePickerSelectListener(this, format, callback))
                .setType(new boolean[]{false, false, false, true, true, false})// 仅显示时、分
                .setLabel("年", "月", "日", "时", "分", "秒")//选中项的单位
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setDate(calendar)//时间默认选中
                .setDecorView((ViewGroup) null)
                .setSubmitColor(container.getActivityContext().getResources().getColor(R.color.host_orange))
                .setCancelColor(container.getActivityContext().getResources().getColor(R.color.host_text_color))
                .build();
        // The cancel listener is set after build and before show, so a cancel at any time while
        // the picker is showing reaches the JS caller.
        pickerView.setOnCancelListener(new TimePickerCancelListener(this, callback));
        pickerView.show();
    }

    /**
     * Dismisses only a picker that is showing, but clears the field in every case, so a later
     * doAction starts with no stale picker.
     */
    private void dismissPicker() {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
        pickerView = null;
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        // The picker is closed before the base class tears the container down.
        dismissPicker();
        super.onDestroy(container);
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        // Here the base reset runs first, then the picker is closed and cleared.
        dismissPicker();
    }
}
