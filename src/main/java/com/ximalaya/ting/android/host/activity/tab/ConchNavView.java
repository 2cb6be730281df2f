package com.ximalaya.ting.android.host.activity.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The home page's bottom bar: one UnReadRadioButton per tab, added by HomeFragmentController.
 */
public class ConchNavView extends RadioGroup {
    public ConchNavView(Context context) {
        super(context);
    }

    public ConchNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
