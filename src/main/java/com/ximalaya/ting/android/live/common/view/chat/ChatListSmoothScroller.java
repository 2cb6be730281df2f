/*
 * Smooth scroller whose speed comes from the layout manager's speedScale rather than from screen
 * density.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

class ChatListSmoothScroller extends LinearSmoothScroller {
    final ChatListLayoutManager layoutManager;

    ChatListSmoothScroller(ChatListLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // LinearSmoothScroller treats this as milliseconds per pixel, so a larger speedScale gives
        // a slower scroll. The value is read on each call, so changes apply to later scrolls.
        return layoutManager.speedScale;
    }

}
