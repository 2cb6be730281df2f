/*
 * Forwards the picked timestamp to the fragment, which first submits it to the server and then
 * records it as the temporary birthday value.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.main.common.view.BaseDatePicker;

class BirthdayPickCallback implements BaseDatePicker.Callback {

    final EditMineDataFragment fragment;

    BirthdayPickCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelected(long timestamp) {
        fragment.submitBirthChanges(timestamp);
        fragment.updateBirthTemp(timestamp);
    }
}
