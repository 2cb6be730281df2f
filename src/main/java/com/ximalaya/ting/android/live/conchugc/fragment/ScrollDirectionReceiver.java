/*
 * Listens for the home scroll-direction broadcast and shows or hides the fragment's message layout
 * according to the direction it carries.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * viewPager的滚动时广播接收器
 */
class ScrollDirectionReceiver extends BroadcastReceiver {
    final EntHomeFragment fragment;

    ScrollDirectionReceiver(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals("com.ximalaya.ting.android.action.ACTION_ENT_HOME_SCROLL_DIRECTION_CHANGED", intent.getAction())) {
            return;
        }
        // A missing extra counts as false, so a broadcast without extra_scroll_up hides the
        // message layout; only true shows it.
        if (intent.getBooleanExtra("extra_scroll_up", false)) {
            fragment.showMessageLayout();
        } else {
            fragment.hideMessageLayout();
        }

    }
}
