/*
 * Switches a medal container and its text view between two fixed widths. The large variant uses 54
 * dp for the container and 37 dp for the text; the small variant uses 39 dp and 23 dp.
 */
package com.ximalaya.ting.android.live.biz.radio;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;

public class RadioUtils {
    public static void changeMedalTextSize(LinearLayout linearLayout, TextView textView, boolean isBig) {
        Context ctx = BaseApplication.getMyApplicationContext();
        // Returns without any change if the application context or either view is null.
        if (ctx == null || linearLayout == null || textView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        ViewGroup.LayoutParams textParams = textView.getLayoutParams();
        if (isBig) {
            layoutParams.width = BaseUtil.dp2px(ctx, 54);
            textParams.width = BaseUtil.dp2px(ctx, 37);
        } else {
            layoutParams.width = BaseUtil.dp2px(ctx, 39);
            textParams.width = BaseUtil.dp2px(ctx, 23);
        }
        // The changed params are set back on both views so that the new widths are applied to the
        // layout.
        linearLayout.setLayoutParams(layoutParams);
        textView.setLayoutParams(textParams);
    }
}
