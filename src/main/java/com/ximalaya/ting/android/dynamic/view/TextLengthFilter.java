/*
 * Caps the text at DynamicContainerView.maxTextLength using the running textLength. Typed or
 * pasted input is cut down to the room left, and a failure toast naming the limit is shown when
 * nothing fits.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.text.InputFilter;
import android.text.Spanned;

import com.ximalaya.ting.android.framework.util.CustomToast;

class TextLengthFilter implements InputFilter {
    final DynamicContainerView this$0;

    TextLengthFilter(DynamicContainerView dynamicContainerView) {
        this.this$0 = dynamicContainerView;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int allowInputCount = this.this$0.maxTextLength - this.this$0.textLength;
        // Text being replaced frees its own length, so typing over a 3-character selection adds 3
        // to the room.
        if (dstart < dend) {
            allowInputCount += dest.subSequence(dstart, dend).length();
        }
        if (allowInputCount <= 0) {
            CustomToast.showFailToast("正文不能超过" + this.this$0.maxTextLength + "字");
            return "";
        } else if (allowInputCount >= end - start) {
            return null;
        } else {
            int end2 = start + allowInputCount;
            if (!Character.isHighSurrogate(source.charAt(end2 - 1))) {
                return source.subSequence(start, end2);
            }
            // do not split a surrogate pair
            int end3 = end2 - 1;
            if (end3 == start) {
                CustomToast.showFailToast("正文不能超过" + this.this$0.maxTextLength + "字");
                return "";
            }
            return source.subSequence(start, end3);
        }
    }
}
