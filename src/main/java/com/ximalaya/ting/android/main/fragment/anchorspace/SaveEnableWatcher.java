/*
 * Watches an edit field: it shows the fragment's nickname clear button whenever there is text, and
 * enables save only while the text differs from the fragment's content.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ximalaya.ting.android.main.R;

class SaveEnableWatcher implements TextWatcher {
    final EditPersonalInfoFragment editFragment;

    SaveEnableWatcher(EditPersonalInfoFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0) {
            editFragment.clearNicknameView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space reserved, so the layout does not
            // shift as text comes and goes.
            editFragment.clearNicknameView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before saveView exists, edits change nothing about the save button.
        if (editFragment.saveView == null) {
            return;
        }
        // Compares by characters. Example: with content "abc", typing "abcd" enables orange save,
        // and deleting back to "abc" disables it again with light text.
        if (TextUtils.equals(s, editFragment.content)) {
            editFragment.saveView.setEnabled(false);
            editFragment.saveView.setTextColor(editFragment.getResourcesSafe().getColor(R.color.main_text_light));
        } else {
            editFragment.saveView.setEnabled(true);
            editFragment.saveView.setTextColor(editFragment.getResourcesSafe().getColor(R.color.main_orange));
        }
    }
}
