/*
 * Records whichever EditText gains focus as the container's current editor, so later insertions
 * split that field, then tells the content listener, if one is set, that focus moved.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.view.View;
import android.widget.EditText;

class ContainerFocusListener implements View.OnFocusChangeListener {

    final DynamicContainerView owner;

    ContainerFocusListener(DynamicContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.currentEditText = (EditText) v;
            if (owner.contentChangeListener != null) {
                owner.contentChangeListener.onFocusChange();
            }
        }
    }
}
