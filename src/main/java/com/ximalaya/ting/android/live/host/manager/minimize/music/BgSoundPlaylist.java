/*
 * Holds an ordered list of background sounds plus a set of their ids, and finds the sound after or
 * before a given id, wrapping to the first or last sound. setSounds replaces the list and the set
 * together, which keeps them in step.
 */
package com.ximalaya.ting.android.live.host.manager.minimize.music;

import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BgSoundPlaylist {
    /**
     * A copy-on-write list, so the lookups below iterate over a snapshot even if the list is
     * replaced meanwhile.
     */
    public CopyOnWriteArrayList<BgSound> bgSounds = new CopyOnWriteArrayList<>();
    public Set<Long> bgSoundIds = new HashSet<>();

    // Returns the sound after the playing one, or the first sound if there is none
    public BgSound getNextSound(long playingId) {
        // The id set skips the scan for unknown ids. For ids [3, 7, 9], playing 7 gives 9; playing
        // 9 ends the loop after the match and falls through to 3.
        if (bgSoundIds.contains(playingId)) {
            boolean found = false;
            for (BgSound sound : bgSounds) {
                if (!found) {
                    if (sound.id == playingId) {
                        found = true;
                    }
                } else {
                    return sound;
                }
            }
        }

        return getFirstSound();
    }

    // Returns the sound before the playing one, or the last sound if there is none
    public BgSound getPreviousSound(long playingId) {
        if (bgSoundIds.contains(playingId)) {
            for (int i = 0; i < bgSounds.size(); i++) {
                BgSound sound = bgSounds.get(i);
                // A match at index 0 is skipped, so for [3, 7, 9] playing 3 returns 9 and playing
                // 7 returns 3.
                if (sound != null && sound.id == playingId && i > 0) {
                    return bgSounds.get(i - 1);
                }
            }
        }

        return getLastSound();
    }

    public BgSound getFirstSound() {
        // An empty playlist gives null, which callers must handle.
        if (size() > 0) {
            return bgSounds.get(0);
        }

        return null;
    }

    public BgSound getLastSound() {
        if (size() > 0) {
            return bgSounds.get(size() - 1);
        }

        return null;
    }

    public List<BgSound> getSounds() {
        // The backing list itself is returned, not a copy.
        return bgSounds;
    }

    public int size() {
        return bgSounds.size();
    }

    public void setSounds(List<BgSound> sounds) {
        // A null list leaves the current sounds in place, while an empty list clears them.
        if (sounds == null) {
            return;
        }

        bgSounds.clear();
        bgSoundIds.clear();

        for (BgSound sound : sounds) {
            bgSounds.add(sound);
            bgSoundIds.add(sound.id);
        }
    }
}
