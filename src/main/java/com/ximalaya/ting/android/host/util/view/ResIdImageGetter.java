/*
 * Treats an img source as a decimal resource id and returns that drawable at its intrinsic size.
 */
package com.ximalaya.ting.android.host.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.core.content.ContextCompat;

final class ResIdImageGetter implements Html.ImageGetter {
    final Context context;

    ResIdImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A non-numeric source makes parseInt throw NumberFormatException.
        int resId = Integer.parseInt(source);

        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
