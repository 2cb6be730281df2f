/*
 * Forwards each finished edit of the country search field to ChooseCountryFragment.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the country list by the search input's text after every change.
 */
class SearchTextWatcher implements TextWatcher {

    final ChooseCountryFragment fragment;

    SearchTextWatcher(ChooseCountryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only afterTextChanged acts; the two earlier hooks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable becomes an empty string and surrounding spaces are trimmed, so " Chi "
        // is passed on as "Chi".
        ChooseCountryFragment.access$7400(fragment, s == null ? "" : s.toString().trim());
    }
}
