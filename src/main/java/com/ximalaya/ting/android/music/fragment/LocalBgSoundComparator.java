package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.Comparator;

/**
 * Puts sounds in state 1 first; within state 1 and within state 3 the latest download comes first.
 */
class LocalBgSoundComparator implements Comparator<BgSound> {
    final LocalBgMusicFragment fragment;

    LocalBgSoundComparator(LocalBgMusicFragment localBgMusicFragment) {
        this.fragment = localBgMusicFragment;
    }

    @Override
    public int compare(BgSound bgSound, BgSound bgSound2) {
        if (bgSound.downLoadState == 1 && bgSound2.downLoadState != 1) {
            return -1;
        }
        if (bgSound.downLoadState == 1 && bgSound2.downLoadState == 1) {
            // A larger downLoadTime sorts first. Times 200 and 100 give -1, so the newer item
            // leads.
            return bgSound.downLoadTime == bgSound2.downLoadTime ? 0 : bgSound.downLoadTime <= bgSound2.downLoadTime ? 1 : -1;
        } else {
            if (bgSound.downLoadState != 1 && bgSound2.downLoadState == 1) {
                return 1;
            }
            // Any pair with no state 1 that is not both state 3 counts as equal.
            if (bgSound.downLoadState != 3 || bgSound2.downLoadState != 3) {
                return 0;
            }
            return bgSound.downLoadTime == bgSound2.downLoadTime ? 0 : bgSound.downLoadTime <= bgSound2.downLoadTime ? 1 : -1;
        }
    }
}
