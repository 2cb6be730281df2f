package com.ximalaya.ting.android.main.manager;

import com.ximalaya.ting.android.main.common.view.CustomDatePicker;

/**
 * Receives the date picker's selection as a timestamp and holds its owner.
 */
class DatePickCallbackAdapter implements CustomDatePicker.Callback {

    final MainFunctionActionImpl owner;

    DatePickCallbackAdapter(MainFunctionActionImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSelected(long timestamp) {

    }
}
