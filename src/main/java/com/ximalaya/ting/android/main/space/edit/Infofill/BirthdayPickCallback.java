/*
 * Passes a date chosen in the date picker to the fragment as a temporary birthday, then re-checks
 * whether the form can be submitted.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import com.ximalaya.ting.android.main.common.view.BaseDatePicker;

class BirthdayPickCallback implements BaseDatePicker.Callback {
    final PreMainInfoFillFragment fragment;

    BirthdayPickCallback(PreMainInfoFillFragment preMainInfoFillFragment) {
        this.fragment = preMainInfoFillFragment;
    }

    @Override
    public void onTimeSelected(long timeStamp) {
        this.fragment.updateBirthTemp(timeStamp);
        this.fragment.refreshSubmitState();
    }
}
