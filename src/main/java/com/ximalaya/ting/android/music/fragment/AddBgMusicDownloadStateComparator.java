/*
 * Orders BgSound items for a list. Items with downLoadState 1 come first, then items with state 3,
 * then all others. Within state 1 and within state 3, a larger downLoadTime sorts earlier.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.Comparator;

class AddBgMusicDownloadStateComparator implements Comparator<BgSound> {
        final AddBgMusicFragment.LocalMusicSearchTask task;

        AddBgMusicDownloadStateComparator(AddBgMusicFragment.LocalMusicSearchTask task) {
            this.task = task;
        }

        @Override
        public int compare(BgSound itemA, BgSound itemB) {
            // A state-1 item always sorts ahead of an item in any other state; the else branch
            // handles the reverse case.
            if (itemA.downLoadState == 1 && itemB.downLoadState != 1) {
                return -1;
            }
            if (itemA.downLoadState == 1 && itemB.downLoadState == 1) {
                // Sorts by downLoadTime, largest first: A at time 9 and B at time 5 returns -1, so
                // A sorts before B; equal times tie.
                return itemA.downLoadTime > itemB.downLoadTime ? -1 : (itemA.downLoadTime < itemB.downLoadTime ? 1 : 0);
            } else {
                if (itemA.downLoadState != 1 && itemB.downLoadState == 1) {
                    return 1;
                }
                // Among the non-1 states, state-3 items come first and are ordered newest first;
                // any other pair counts as equal.
                if (itemA.downLoadState == 3 && itemB.downLoadState == 3) {
                    return itemA.downLoadTime > itemB.downLoadTime ? -1 : (itemA.downLoadTime < itemB.downLoadTime ? 1 : 0);
                } else if (itemA.downLoadState == 3) {
                    return -1;
                } else if (itemB.downLoadState == 3) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }
