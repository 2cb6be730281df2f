/*
 * A radio button used as a home tab in the bottom bar. Its three constructors hand the context,
 * attributes and default style straight to RadioButton and add no behaviour of their own.
 */
package com.ximalaya.ting.android.host.activity.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A home tab's button in the bottom bar (inflated from host_tabs_item).
 */
public class UnReadRadioButton extends RadioButton {
    public UnReadRadioButton(Context context) {
        super(context);
    }

    public UnReadRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnReadRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
