/*
 * Takes an animated frame sequence drawable once it has loaded for a music row and shows it as
 * that row's playing icon at 14dp square. It starts or stops the animation to match the fragment's
 * playing flag and stores the drawable on the adapter.
 */
package com.ximalaya.ting.android.live.common.music;

import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

class FrameDrawableLoadCallback implements Helper.LoadCallback {
    final LiveBgMusicListFragment.MusicListAdapter adapter;
    final LiveBgMusicListFragment.MusicItemHolder holder;
    FrameDrawableLoadCallback(LiveBgMusicListFragment.MusicListAdapter adapter ,
                              LiveBgMusicListFragment.MusicItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        // A failed load leaves the row and the adapter's stored drawable untouched.
        if (drawable == null) {
            return;
        }
        int dp = BaseUtil.dp2px(adapter.fragment.getContext(), 14);
        drawable.setBounds(0, 0, dp, dp);
        UIStateUtil.showViews(holder.playingIcon);
        holder.playingIcon.setImageDrawable(drawable);
        // The animation is synced to the playing flag only when a player exists; otherwise the
        // drawable keeps the state it loaded with.
        if (adapter.fragment.bgmPlayer != null) {
            if (adapter.fragment.playing) {
                drawable.start();
            } else {
                drawable.stop();
            }
        }

        adapter.frameDrawable = drawable;
    }
}
