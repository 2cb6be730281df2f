/*
 * Keeps the home fragment's selected-sound map in step with the selected-effects adapter. A
 * reorder rebuilds the map in the new list order; a removal drops the sound by id, pushes the
 * selection to the child pages and refreshes the confirm button.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.music.adapter.SelectedMusicEffectAdapter;

import java.util.LinkedHashMap;
import java.util.List;

class HomeDataChangeListener implements SelectedMusicEffectAdapter.IDataChangeListener {
    final AddBgMusicHomeFragment homeFragment;

    HomeDataChangeListener(AddBgMusicHomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onItemLocationChanged(List<BgSound> sounds) {
        if (homeFragment.selectedBgSounds == null) {
            homeFragment.selectedBgSounds = new LinkedHashMap<>();
        }
        homeFragment.selectedBgSounds.clear();
        for (BgSound sound : sounds) {
            homeFragment.selectedBgSounds.put(sound.id, sound);
        }
    }

    @Override
    public void onRemoveItem(BgSound bgSound) {
        homeFragment.removeSoundById(bgSound.id);
        homeFragment.pushSelectionToChildren();
        homeFragment.updateConfirmButton();
    }
}
