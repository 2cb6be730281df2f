/*
 * Removes the FrameLayout child at a fixed index in DynamicContainerView.contentLayout when
 * backspace is pressed with the cursor at the very start of one EditText.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

class BackspaceKeyListener implements View.OnKeyListener {
    final EditText val$editText;
    final int val$index;
    final DynamicContainerView this$0;

    BackspaceKeyListener(DynamicContainerView dynamicContainerView, EditText editText, int i) {
        this.this$0 = dynamicContainerView;
        this.val$editText = editText;
        this.val$index = i;
    }

    /**
     * The index is the one captured at construction. The method always returns false, so the
     * EditText still handles the key itself after any removal.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // backspace pressed at the start of the text
        if (event.getAction() == 0 && event.getKeyCode() == 67 && this.val$editText.getSelectionStart() == 0) {
            // Only a FrameLayout child at that position goes to removeItemView.
            View prev = this.this$0.contentLayout.getChildAt(this.val$index);
            if (prev instanceof FrameLayout) {
                this.this$0.removeItemView(prev);
            }
        }
        return false;
    }
}
