/*
 * After each edit, checks the report text length against a 100-character limit, updates the
 * counter label and blocks sending while the text is over the limit.
 */
package com.ximalaya.ting.android.main.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ximalaya.ting.android.main.R;

class ReportTextWatcher implements TextWatcher {
    final ReportFragment fragment;

    ReportTextWatcher(ReportFragment reportFragment) {
        fragment = reportFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.wordCountView.setText(s.length() + " / 100");
        // Exactly 100 characters is still allowed. At 101 the send view is disabled, the tip is
        // shown and the counter turns the warning color; dropping back to 100 or fewer restores
        // all three.
        if (s.length() > 100) {
            fragment.sendActionView.setEnabled(false);
            fragment.tipsView.setVisibility(View.VISIBLE);
            fragment.wordCountView.setTextColor(fragment.getResourcesSafe().getColor(R.color.main_color_ec0421));
        } else {
            fragment.wordCountView.setTextColor(fragment.getResourcesSafe().getColor(R.color.main_color_999999));
            fragment.tipsView.setVisibility(View.GONE);
            fragment.sendActionView.setEnabled(true);
        }
    }
}
