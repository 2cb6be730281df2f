/*
 * EditText that reports every text change to one optional callback after the normal TextView
 * handling has run.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class HadEditText extends EditText {
    /**
     * Null until setOnTextChangedInterface is called; each change before that is only handled by
     * the base class.
     */
    OnTextChangedInterface listener;

    public HadEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private Context context;

    public HadEditText(Context context) {
        super(context);
        this.context = context;
    }

    public HadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        // The superclass runs first, so the callback sees the text after the base class has
        // processed the change.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null) {
            // Only the full current text is passed on; the start and length values are not
            // forwarded.
            listener.onTextChanged(text);
        }
        String textInputContent = text.subSequence(0, start + lengthAfter).toString();
    }

    /**
     * Replaces any earlier callback, since only one is kept. Passing null stops the reports.
     */
    public void setOnTextChangedInterface(OnTextChangedInterface listener) {
        this.listener = listener;
    }

    public interface OnTextChangedInterface {
        void onTextChanged(CharSequence charSequence);
    }
}
