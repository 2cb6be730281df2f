/*
 * Saves the number typed in TestActivity's block-canary threshold field to shared preferences,
 * under the key block_canary_threshold, on each text change.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.text.Editable;
import android.text.TextWatcher;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class BlockCanaryThresholdWatcher implements TextWatcher {

    final TestActivity activity;

    BlockCanaryThresholdWatcher(TestActivity act) {
        activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Reads the activity's field rather than s, so the value saved is whatever the input
            // holds after this edit. An empty or non-numeric field, such as after deleting every
            // digit, throws and shows a failure toast instead of saving.
            int value = Integer.parseInt(activity.blockCanaryThresholdInput.getText().toString());
            // Text beyond int range, e.g. 3000000000, also fails to parse, so the last valid value
            // stays stored.
            SharedPreferencesUtil.getInstance(activity).saveInt("block_canary_threshold", value);
        } catch (NumberFormatException e) {
            CustomToast.showFailToast("格式不正确");
        }
    }
    @Override
    public void afterTextChanged(Editable s) {}
}
