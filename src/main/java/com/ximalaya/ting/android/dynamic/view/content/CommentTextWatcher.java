package com.ximalaya.ting.android.dynamic.view.content;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 评论变化监听
 */
class CommentTextWatcher implements TextWatcher {
    final DynamicCommentLayout layout;

    CommentTextWatcher(DynamicCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace-only text counts as empty: publish is disabled and hidden.
        if (TextUtils.isEmpty(editable.toString().trim())) {
            this.layout.publishView.setEnabled(false);
            this.layout.publishView.setVisibility(View.GONE);
        } else {
            // Length includes spaces; over 120 keeps the first 120, e.g. 125 drops the last 5.
            if (editable.toString().length() > 120) {
                // setText calls this watcher again with 120 chars, which takes the else branch
                // below.
                this.layout.inputEdit.setText(editable.subSequence(0, 120));
                this.layout.inputEdit.setSelection(120);
                this.layout.publishView.setEnabled(true);
                this.layout.publishView.setVisibility(View.VISIBLE);
            } else {
                this.layout.publishView.setEnabled(true);
                this.layout.publishView.setVisibility(View.VISIBLE);
            }
        }
    }
}
