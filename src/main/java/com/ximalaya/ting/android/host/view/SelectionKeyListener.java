/*
 * Passes every key event on to SelectionEditTextView's optional keyListener, then makes Delete
 * treat topic spans as whole units. When Delete is pressed inside a span, the first press selects
 * the whole span. With a selection active, span records whose text equals the selected text are
 * dropped, and the default deletion proceeds. The span start and length values must match the
 * current text for the substring calls to work.
 */
package com.ximalaya.ting.android.host.view;

import android.view.KeyEvent;
import android.view.View;

import com.ximalaya.ting.android.host.model.community.InteractiveSpanBean;

class SelectionKeyListener implements View.OnKeyListener {
    final SelectionEditTextView editView;

    SelectionKeyListener(SelectionEditTextView editView) {
        this.editView = editView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        if (editView.keyListener != null) {
            editView.keyListener.onKey(view, keyCode, keyEvent);
        }
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int cursorStart = editView.getSelectionStart();
            int cursorEnd = editView.getSelectionEnd();
            if (cursorStart != cursorEnd) {
                String cursorStr = editView.getText().toString().substring(cursorStart, cursorEnd);
                for (int i = 0; i < editView.spanBeans.size(); i++) {
                    InteractiveSpanBean.SpanBean spanBean = editView.spanBeans.get(i);

                    // Compares text, not positions, so every span whose text equals the selection
                    // is removed.
                    if (cursorStr.equals(editView.getText().toString().substring(spanBean.start, spanBean.start + spanBean.length))) {
                        //如果选中了一整个话题，执行删除键后就清除这个话题
                        editView.spanBeans.remove(spanBean);
                    }
                }
                // Returning false lets the EditText still delete the selected text.
                return false;
            } else {
                // Each search starts after the previous match, so repeated topic text maps to
                // successive spans.
                int index = 0;
                for (int i = 0; i < editView.spanBeans.size(); i++) {
                    InteractiveSpanBean.SpanBean spanBean = editView.spanBeans.get(i);
                    String str = editView.getText().toString().substring(spanBean.start, spanBean.start + spanBean.length);
                    index = editView.getText().toString().indexOf(str, index);
                    if (index != -1) {
                        // The cursor must be past the span start and no further than its end. For
                        // a span "#abc" at 5, cursors 6 to 9 select 5 to 9, and cursor 5 deletes
                        // normally.
                        if (cursorStart != 0 && cursorStart > index && cursorStart <= index + str.length()) {
                            editView.setSelection(index, index + str.length());
                            // Consuming the key deletes nothing yet. The next Delete then goes
                            // through the selection branch.
                            return true;
                        }
                    }
                    index += str.length();
                }
            }
        }

        return false;
    }
}
