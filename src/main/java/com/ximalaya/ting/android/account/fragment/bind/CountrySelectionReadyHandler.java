/*
 * Readiness callback for ChooseCountryFragment that, if the UI can still update, makes the country
 * list view visible and then fills it through showCountries.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

/**
 *
 * 选择国际区号准备完毕
 */
class CountrySelectionReadyHandler implements IHandleOk {
    final ChooseCountryFragment fragment;

    CountrySelectionReadyHandler(ChooseCountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.countryListView.setVisibility(View.VISIBLE);
        fragment.showCountries();
    }
}
