/*
 * Stores a region code chosen in the phone input on the fragment and in the current user's
 * preferences under the key countryCode.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.text.TextUtils;

import com.ximalaya.ting.android.account.view.PhoneEditLayout;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;

class RegionCodeSelectListener implements PhoneEditLayout.IOnRegionCodeSelected {
    final ModifyMobileChildFragment.CheckEnableAndSendFragment fragment;

    RegionCodeSelectListener(ModifyMobileChildFragment.CheckEnableAndSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRegionCodeSelected(String regionCode) {
        // A null or empty code is ignored, leaving both the fragment value and the saved
        // preference unchanged.
        if(!TextUtils.isEmpty(regionCode)) {
            this.fragment.countryCode = regionCode;
            // getContext must be non-null here, which holds while the fragment is attached; the
            // application context is handed to the preference store.
            SharedPreferencesUserUtil.forCurrentUser(this.fragment.getContext().getApplicationContext()).putString("countryCode", regionCode);
        }

    }
}
