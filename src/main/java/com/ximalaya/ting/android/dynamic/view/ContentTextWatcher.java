/*
 * Keeps DynamicContainerView.textLength in step with edits to a text field. After each change it
 * reports textLength, pictureCount and itemCount to contentChangeListener, if one is set, and then
 * refreshes the hint.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.text.Editable;
import android.text.TextWatcher;

class ContentTextWatcher implements TextWatcher {
    final DynamicContainerView this$0;

    ContentTextWatcher(DynamicContainerView dynamicContainerView) {
        this.this$0 = dynamicContainerView;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.this$0.textLength = this.this$0.textLength - (s.length() - s.toString().trim().length());
        if (this.this$0.contentChangeListener != null) {
            this.this$0.contentChangeListener.onContentChange(this.this$0.textLength, this.this$0.pictureCount, this.this$0.itemCount);
        }
        this.this$0.updateHint();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The two callbacks make one update. This one adds the net change plus the old text's
        // outer whitespace, and onTextChanged subtracts the new text's, so leading and trailing
        // whitespace is not counted. Example: "hello" with textLength 5, typing a trailing space
        // gives 5-0+1+0=6 here, then 6-1=5 there.
        this.this$0.textLength = (this.this$0.textLength - count) + after + (s.length() - s.toString().trim().length());
    }

    public void afterTextChanged(Editable s) {
    }
}
