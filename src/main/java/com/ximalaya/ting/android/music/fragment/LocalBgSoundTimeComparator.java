package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.Comparator;

/**
 * Puts sounds in state 1 first; within state 1 and within state 3 the latest download comes first.
 */
class LocalBgSoundTimeComparator implements Comparator<BgSound> {
    final LocalBgMusicFragment.LocalMusicLoadTask task;

    LocalBgSoundTimeComparator(LocalBgMusicFragment.LocalMusicLoadTask localMusicLoadTask) {
        this.task = localMusicLoadTask;
    }

    @Override
    public int compare(BgSound bgSound, BgSound bgSound2) {
        if (bgSound.downLoadState == 1 && bgSound2.downLoadState != 1) {
            return -1;
        }
        if (bgSound.downLoadState == 1 && bgSound2.downLoadState == 1) {
            // Same descending rule. A downLoadTime of 500 against 300 returns -1, putting the
            // later download ahead.
            return bgSound.downLoadTime == bgSound2.downLoadTime ? 0 : bgSound.downLoadTime <= bgSound2.downLoadTime ? 1 : -1;
        } else {
            if (bgSound.downLoadState != 1 && bgSound2.downLoadState == 1) {
                return 1;
            }
            // State 3 comes before another non-1 state; pairs both outside 1 and 3 compare as equal.
            if (bgSound.downLoadState != 3 || bgSound2.downLoadState != 3) {
                return bgSound.downLoadState == 3 ? -1 : bgSound2.downLoadState == 3 ? 1 : 0;
            }
            return bgSound.downLoadTime == bgSound2.downLoadTime ? 0 : bgSound.downLoadTime <= bgSound2.downLoadTime ? 1 : -1;
        }
    }
}
