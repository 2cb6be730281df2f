/*
 * Listens for the check-playing broadcast and, after a delay on the main thread, posts a
 * PlayingCheckRunnable that refreshes the home fragment's play status through this receiver.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

/**
 * 检测当前播放中的直播
 */
class EntPlayingCheckReceiver extends BroadcastReceiver {
    final EntHomeFragment fragment;

    EntPlayingCheckReceiver(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, so registering this receiver for more actions adds no
        // behaviour.
        if (!TextUtils.equals("com.ximalaya.ting.android.action.CHECK_ENT_PLAYING", intent.getAction())) {
            return;
        }
        //延迟0.8秒后处理
        ThreadUtil.postMainDelayed(new PlayingCheckRunnable(this), 800);

    }
}
