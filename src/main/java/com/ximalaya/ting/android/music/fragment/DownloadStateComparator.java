/*
 * Sorts background sounds by download state and recency; compare reads only the two sounds'
 * downLoadState and downLoadTime fields.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.Comparator;

/**
 * Sounds in downLoadState 1 come first, with the newest downLoadTime first among them. Sounds in
 * state 3 come next, also ordered newest first.
 */
class DownloadStateComparator implements Comparator<BgSound> {
    final AddBgMusicFragmentNew.LocalMusicSearchTask owner;

    DownloadStateComparator(AddBgMusicFragmentNew.LocalMusicSearchTask owner) {
        this.owner = owner;
    }

    @Override
    public int compare(BgSound sound1, BgSound sound2) {
        if (sound1.downLoadState == 1 && sound2.downLoadState != 1) {
            return -1;
        } else if (sound1.downLoadState == 1 && sound2.downLoadState == 1) {
            // Explicit comparisons avoid the overflow a subtraction of two long times could cause,
            // e.g. times 200 and 100 give -1, so the 200 sound sorts first.
            return sound1.downLoadTime > sound2.downLoadTime ? -1 : (sound1.downLoadTime < sound2.downLoadTime ? 1 : 0);
        } else if (sound1.downLoadState != 1 && sound2.downLoadState == 1) {
            return 1;
        } else if (sound1.downLoadState == 3 && sound2.downLoadState == 3) {
            return sound1.downLoadTime > sound2.downLoadTime ? -1 : (sound1.downLoadTime < sound2.downLoadTime ? 1 : 0);
        } else if (sound1.downLoadState == 3) {
            return -1;
        } else if (sound2.downLoadState == 3) {
            return 1;
        }
        // Two sounds in neither state 1 nor 3, e.g. states 2 and 4, compare equal and fall behind
        // every state 3 sound.
        return 0;
    }
}
