/*
 * Takes the decoded frame-sequence indicator for a playing row and sizes it to 14 dp square. It
 * then shows the indicator on the row's icon, runs or stops it to match the player, and stores it
 * on the adapter as playingDrawable.
 */
package com.ximalaya.ting.android.live.common.music;

import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

/**
 * Puts the loaded playing indicator on the row's icon; it runs only while the player plays.
 */
class PlayingAnimationCallback implements Helper.LoadCallback {
    final LiveHostMusicListFragment.MusicAdapter adapter;
    final LiveHostMusicListFragment.ViewHolder holder;

    PlayingAnimationCallback(LiveHostMusicListFragment.MusicAdapter adapter, LiveHostMusicListFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        // A failed load leaves the row's icon as it was.
        if (drawable == null) {
            return;
        }
        LiveHostMusicListFragment fragment = adapter.getFragment();
        // The size is 14 dp converted to pixels, for example about 42 px at a density of 3.
        int size = BaseUtil.dp2px(fragment.getContext(), 14);
        drawable.setBounds(0, 0, size, size);
        UIStateUtil.showViews(holder.playingIcon);
        holder.playingIcon.setImageDrawable(drawable);
        // The running state is matched to the player only at load time, so a paused or missing
        // player gets a drawable that is not running.
        if (fragment.player != null && fragment.player.isPlaying()) {
            drawable.start();
        } else {
            drawable.stop();
        }
        adapter.playingDrawable = drawable;
    }
}
