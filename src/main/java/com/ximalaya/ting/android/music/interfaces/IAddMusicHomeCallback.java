package com.ximalaya.ting.android.music.interfaces;

import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.Map;

/**
 * What the pages of the add-music home (music and effects) ask of it: the sounds picked so far,
 * by id, and whether several may be picked.
 */
public interface IAddMusicHomeCallback {
    Map<Long, BgSound> getSelectedBgSoundMap();

    boolean isMultipleChecked();

    void removeSoundById(long soundId);

    void updateConfirmButton();
}
