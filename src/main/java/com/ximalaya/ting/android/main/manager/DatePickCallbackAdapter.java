/*
 * MainFunctionActionImpl.showDatePicker builds this adapter and hands it to CustomDatePicker.show,
 * which calls onTimeSelected with a long timestamp when a time is selected.
 */
package com.ximalaya.ting.android.main.manager;

import com.ximalaya.ting.android.host.manager.router.main.ILiveAppMainFunctionAction;

import com.ximalaya.ting.android.main.common.view.CustomDatePicker;

/**
 * Hands the date picked, as a timestamp, to the caller's callback.
 */
class DatePickCallbackAdapter implements CustomDatePicker.Callback {

    final MainFunctionActionImpl owner;
    final ILiveAppMainFunctionAction.IDatePickCallback callback;

    DatePickCallbackAdapter(MainFunctionActionImpl owner, ILiveAppMainFunctionAction.IDatePickCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onTimeSelected(long timestamp) {
        // A null callback is allowed, and the selection is then dropped without notice.
        if (callback != null) {
            callback.onTimeSelect(timestamp);
        }
    }
}
