/*
 * Bridges ClearTextEditTextView text events to a ClearTextWithCountView: it refreshes the view's
 * count on each change and forwards all three callbacks to the view's optional
 * onTextChangedListener.
 */
package com.ximalaya.ting.android.host.view;

import android.text.Editable;

class ClearTextChangeListener implements ClearTextEditTextView.OnTextChangedListener {
        final ClearTextWithCountView view;

        ClearTextChangeListener(ClearTextWithCountView view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count is updated before forwarding, and also when no listener is set, so it
            // always follows the current text.
            view.updateCount(s.toString());
            if (view.onTextChangedListener != null) {
                view.onTextChangedListener.afterTextChanged(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (view.onTextChangedListener != null) {
                view.onTextChangedListener.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (view.onTextChangedListener != null) {
                view.onTextChangedListener.onTextChanged(s, start, before, count);
            }
        }
    }
