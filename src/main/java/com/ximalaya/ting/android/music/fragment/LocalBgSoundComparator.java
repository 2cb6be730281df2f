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
            // State 3 comes before the other non-1 states; any other pair counts as equal.
            if (bgSound.downLoadState != 3 || bgSound2.downLoadState != 3) {
                return bgSound.downLoadState == 3 ? -1 : bgSound2.downLoadState == 3 ? 1 : 0;
            }
            return bgSound.downLoadTime == bgSound2.downLoadTime ? 0 : bgSound.downLoadTime <= bgSound2.downLoadTime ? 1 : -1;
        }
    }
}
