/*
 * Sets up its own look in its constructors, so it works the same whether created in code or from
 * XML.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The page of an empty gift package.
 */
public class EmptyPackageView extends TextView {

    public EmptyPackageView(Context context) {
        this(context, null);
    }

    public EmptyPackageView(Context context, AttributeSet attrs) {
        // Gravity, colour and text are set after super, so they replace any matching values from
        // XML attributes.
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // #99FFFFFF is white with alpha 0x99, about 60% opacity.
        setTextColor(Color.parseColor("#99FFFFFF"));
        setText("背包空空如也");
    }
}
