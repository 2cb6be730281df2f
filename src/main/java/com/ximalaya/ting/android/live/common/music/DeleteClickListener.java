/*
 * Deletes a row's sound by building a new list without it and handing that list to the fragment's
 * setMusicList, instead of editing the adapter's list in place.
 */
package com.ximalaya.ting.android.live.common.music;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes the row's sound from the list; the list observer then handles a removed current sound.
 */
class DeleteClickListener implements View.OnClickListener {
    final LiveHostMusicListFragment.MusicAdapter adapter;
    final BgSound sound;
    /**
     * The row's position when the listener was bound; the list may have changed since then.
     */
    final int position;

    DeleteClickListener(LiveHostMusicListFragment.MusicAdapter adapter, BgSound sound, int position) {
        this.adapter = adapter;
        this.sound = sound;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        // Only this copy is edited, not the list that getSounds returns.
        List<BgSound> sounds = new ArrayList<>(adapter.getSounds());
        // The position is used only if the same object still sits there. Otherwise the first equal
        // sound is removed, and a sound that is already gone leaves the list as it was.
        if (position < sounds.size() && sounds.get(position) == sound) {
            sounds.remove(position);
        } else {
            sounds.remove(sound);
        }
        adapter.getFragment().setMusicList(sounds);
    }
}
