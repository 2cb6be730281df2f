/*
 * Holds the latest like count for each voice id in memory and sends each new count to registered
 * listeners. The listener set and the count map are created lazily, so each stays null until
 * addListener or setLikeCount first runs.
 */
package com.ximalaya.ting.android.main.chat.manager;

import androidx.collection.ArrayMap;

import java.util.HashSet;

public class VoiceLikeManager {
    public static final int LIKE_STATE_FAILED = 4;
    public static final int LIKE_STATE_LIKED = 1;
    public static final int LIKE_STATE_NONE = 0;
    public static final int LIKE_STATE_PENDING = 3;
    public static final int LIKE_STATE_UNLIKED = 2;
    private static VoiceLikeManager instance;
    protected HashSet<IVoiceLikeDataListener> listeners;
    protected ArrayMap<Long, Integer> likeCounts;

    /**
     * Created lazily without locking.
     */
    public static VoiceLikeManager getInstance() {
        if (instance == null) {
            instance = new VoiceLikeManager();
        }
        return instance;
    }

    public void addListener(IVoiceLikeDataListener iVoiceLikeDataListener) {
        if (iVoiceLikeDataListener != null) {
            if (this.listeners == null) {
                this.listeners = new HashSet<>();
            }
            this.listeners.add(iVoiceLikeDataListener);
        }
    }

    public void removeListener(IVoiceLikeDataListener iVoiceLikeDataListener) {
        if (iVoiceLikeDataListener != null && this.listeners != null) {
            this.listeners.remove(iVoiceLikeDataListener);
        }
    }

    /**
     * Stores the count before notifying, so a listener that calls getLikeCount sees the new value.
     */
    public void setLikeCount(long j, int i) {
        if (this.likeCounts == null) {
            this.likeCounts = new ArrayMap<>();
        }
        this.likeCounts.put(j, i);
        if (this.listeners != null) {
            for (IVoiceLikeDataListener listener : this.listeners) {
                listener.onVoiceLiked(j, i);
            }
        }
    }

    public int getLikeCount(long j) {
        // Returns -1, not 0, when nothing is stored; for example, after setLikeCount(7, 3), id 7
        // gives 3 and id 8 gives -1.
        int i = -1;
        if (this.likeCounts == null) {
            return -1;
        }
        Integer num = this.likeCounts.get(j);
        if (num != null) {
            i = num;
        }
        return i;
    }
}
