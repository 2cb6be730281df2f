/*
 * When a MediaPlayer finishes, redraws every row of the owning BgMusicEffectAdapter so the list
 * reflects that playback has ended.
 */
package com.ximalaya.ting.android.music.adapter;

import android.media.MediaPlayer;

class BgEffectCompletionListener implements MediaPlayer.OnCompletionListener {

    final BgMusicEffectAdapter adapter;

    BgEffectCompletionListener(BgMusicEffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adapter.notifyDataSetChanged();
    }
}
