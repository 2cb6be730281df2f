/*
 * Length filter for the room-rule input. It keeps LengthFilter's truncation and adds a failure
 * toast when an edit is refused outright.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.text.InputFilter;
import android.text.Spanned;

import com.ximalaya.ting.android.framework.util.CustomToast;

class MaxLengthInputFilter extends InputFilter.LengthFilter {
    final EntHallSetRoomRuleFragment fragment;

    MaxLengthInputFilter(EntHallSetRoomRuleFragment entHallSetRoomRuleFragment, int max) {
        super(max);
        this.fragment = entHallSetRoomRuleFragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence charSequence = super.filter(source, start, end, dest, dstart, dend);
        // LengthFilter returns null to accept an edit unchanged, a shorter prefix when only part
        // fits, and an empty string when nothing fits. Only the empty case shows the toast, for
        // example when one character is typed while the text is already at max.
        if (charSequence != null && charSequence.length() == 0) {
            CustomToast.showFailToast("最多只能输入500个字符");
        }
        return charSequence;
    }
}
