/*
 * A checkbox that adds nothing to AppCompatCheckBox; its constructors pass their arguments
 * straight to the matching superclass ones.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 勾选框，尺寸由布局决定。
 */
public class CustomSizeCheckBox extends AppCompatCheckBox {

    public CustomSizeCheckBox(Context context) {
        super(context);
    }

    public CustomSizeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSizeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
