/*
 * EditText that forwards every cursor or selection change to one optional listener, set through
 * setListener.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支持检测光标选区变化的EditText
 */

public class EditTextListenerSelection extends AppCompatEditText {

    public EditTextListenerSelection(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The listener is null until setListener runs, which covers any selection changes made
        // during construction, so this check prevents a NullPointerException.
        if (selectionListener != null){
            selectionListener.onSelectionChanged(selStart,selEnd);
        }
    }

    /**
     * Holds a single listener: a new call replaces the previous one, and passing null stops
     * forwarding.
     */
    public void setListener(OnSelectionListener listener) {
        this.selectionListener = listener;
    }

    private OnSelectionListener selectionListener;

    public interface OnSelectionListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    public EditTextListenerSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextListenerSelection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
