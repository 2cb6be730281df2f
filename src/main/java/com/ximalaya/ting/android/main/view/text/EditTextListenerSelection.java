/*
 * A plain EditText that forwards every selection change to one optional listener after the normal
 * EditText handling, so callers can track the cursor or the selected range.
 */
package com.ximalaya.ting.android.main.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextListenerSelection extends EditText {
    private OnSelectionListener listener;

    public EditTextListenerSelection(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Selection changes that happen before setListener is called, or while the listener is
        // null, are simply not forwarded.
        if (null != listener) {
            listener.onSelectionChanged(selStart, selEnd);
        }
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionListener {
        public void onSelectionChanged(int selStart, int selEnd);
    }

    public EditTextListenerSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextListenerSelection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
