package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ximalaya.ting.android.main.R;

/**
 * Keeps the brief's word counter (300 at most) and enables save only when the text differs from
 * the brief the page opened with.
 */
class BriefTextWatcher implements TextWatcher {
    final EditPersonalInfoFragment editFragment;

    BriefTextWatcher(EditPersonalInfoFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editFragment.briefCountView != null) {
            editFragment.briefCountView.setText("还能输入" + (300 - (s == null ? 0 : s.length())) + "字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editFragment.saveView == null) {
            return;
        }
        if (TextUtils.equals(s, editFragment.content)) {
            editFragment.saveView.setEnabled(false);
            editFragment.saveView.setTextColor(editFragment.getResourcesSafe().getColor(R.color.main_text_light));
        } else {
            editFragment.saveView.setEnabled(true);
            editFragment.saveView.setTextColor(editFragment.getResourcesSafe().getColor(R.color.main_orange));
        }
    }
}
