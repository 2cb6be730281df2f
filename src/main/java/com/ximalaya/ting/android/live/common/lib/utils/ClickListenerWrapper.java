/*
 * Lets a plain View.OnClickListener act as a NoLeakClickSpan by forwarding each span click to it.
 * The listener must be non-null, because onClick calls it without a check.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.view.View;

final class ClickListenerWrapper extends NoLeakClickSpan {
    final View.OnClickListener listener;
    ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
