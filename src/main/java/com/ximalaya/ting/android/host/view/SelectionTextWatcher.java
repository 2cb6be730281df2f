/*
 * Passes all three text-change callbacks on to SelectionEditTextView's optional watcherListener.
 * onTextChanged additionally asks the view to restyle topics in the changed range when topic
 * support is enabled.
 */
package com.ximalaya.ting.android.host.view;

import android.text.Editable;
import android.text.TextWatcher;

class SelectionTextWatcher implements TextWatcher {
    final SelectionEditTextView editView;

    SelectionTextWatcher(SelectionEditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(editView.watcherListener != null){
            editView.watcherListener.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(editView.watcherListener != null){
            editView.watcherListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(editView.watcherListener != null){
            editView.watcherListener.onTextChanged(s, start, before, count);
        }
        // Runs after the listener has been notified, using the start and inserted count of this
        // change.
        if (editView.canSupportTopic) {
            editView.setTextWithTopics(s, start, count);
        }
    }
}
