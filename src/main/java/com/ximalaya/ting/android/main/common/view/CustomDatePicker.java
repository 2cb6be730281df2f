package com.ximalaya.ting.android.main.common.view;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The date picker shown over a page: the same wheels as BaseDatePicker, without a title, opened
 * at once from the page's activity.
 */
public class CustomDatePicker extends BaseDatePicker {

    public interface Callback extends BaseDatePicker.Callback {
    }

    public CustomDatePicker(Activity activity, Callback callback, long beginTime, long endTime) {
        super(activity, callback, "", beginTime, endTime);
    }

    public static CustomDatePicker show(Fragment fragment, Callback callback, long beginTime, long selectedTime, long endTime) {
        CustomDatePicker picker = new CustomDatePicker(fragment.getActivity(), callback, beginTime, endTime);
        picker.show(selectedTime);
        return picker;
    }
}
