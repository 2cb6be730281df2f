/*
 * Records a newly picked region code on the SMS fragment and saves it in the current user's
 * preferences under "countryCode".
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.text.TextUtils;

import com.ximalaya.ting.android.account.view.PhoneEditLayout;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;

class SmsRegionSelectListener implements PhoneEditLayout.IOnRegionCodeSelected {
    final SmsInputFragment fragment;

    SmsRegionSelectListener(SmsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRegionCodeSelected(String regionCode) {
        // A null or empty code is ignored, so the previous selection and the stored value stay as
        // they were. The application context is used for the preferences.
        if (!TextUtils.isEmpty(regionCode)) {
            fragment.countryCode = regionCode;
            SharedPreferencesUserUtil.forCurrentUser(fragment.getContext().getApplicationContext()).putString("countryCode", regionCode);
        }
    }
}
