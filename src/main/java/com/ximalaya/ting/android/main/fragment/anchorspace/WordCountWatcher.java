package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of 300 characters remain in the brief. Example: 120 characters give "还能输入180字",
 * and exactly 300 give 0. 301 or more, or null, give "无法输入更多". Empty text clears the label.
 */
class WordCountWatcher implements TextWatcher {
    final EditPersonalInfoFragment editFragment;

    WordCountWatcher(EditPersonalInfoFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This method is called to notify you that, within <code>s</code>,
     * the <code>count</code> characters beginning at <code>start</code>
     * have just replaced old text that had length <code>before</code>.
     * It is an error to attempt to make changes to <code>s</code> from
     * this callback.
     *
     * @param s      the text after the change
     * @param start  the start of the range of the modified text
     * @param before the length of the former text at the start position
     * @param count  the length of the modified text
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() > 300) {
            editFragment.briefCountView.setText("无法输入更多");
            return;
        }
        if (s.length() == 0) {
            editFragment.briefCountView.setText("");
        } else {
            editFragment.briefCountView.setText("还能输入" + (300 - s.length()) + "字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
