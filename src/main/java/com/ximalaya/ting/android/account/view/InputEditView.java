package com.ximalaya.ting.android.account.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that tells a listener when its selection (or cursor) moves.
 */
public class InputEditView extends AppCompatEditText {

    private OnInputSelectListener onInputSelectListener;

    public InputEditView(Context context) {
        super(context);
    }

    public InputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnInputSelectListener(OnInputSelectListener onInputSelectListener) {
        this.onInputSelectListener = onInputSelectListener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called from the super constructor too, before the listener can be set.
        if (onInputSelectListener != null) {
            onInputSelectListener.onSelectChanged(selStart, selEnd);
        }
    }

    public interface OnInputSelectListener {
        void onSelectChanged(int selStart, int selEnd);
    }
}
