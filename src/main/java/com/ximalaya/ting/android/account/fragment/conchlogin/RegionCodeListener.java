/*
 * Receives the region code picked in the phone field. When the code is non-empty, it sets
 * NormalLoginFragment.countryCode and saves the code for the current user under countryCode, where
 * initPhoneLayout reads it.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.text.TextUtils;

import com.ximalaya.ting.android.account.view.PhoneEditLayout;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;

class RegionCodeListener implements PhoneEditLayout.IOnRegionCodeSelected {
    final NormalLoginFragment fragment;
    RegionCodeListener(NormalLoginFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRegionCodeSelected(String countryCode) {
        // A null or empty code is ignored, leaving both the fragment's countryCode and the stored
        // value unchanged.
        if (!TextUtils.isEmpty(countryCode)) {
            fragment.countryCode = countryCode;
            SharedPreferencesUserUtil.forCurrentUser(fragment.getContext().getApplicationContext()).putString("countryCode", countryCode);
        }
    }
}
