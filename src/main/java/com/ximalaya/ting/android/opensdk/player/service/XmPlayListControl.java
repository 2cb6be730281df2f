/*
 * Holds the tracks and the index of the current one, and turns the play mode into the next or
 * previous index when a sound ends or the user skips. Every method that reads or changes the list
 * or the index is synchronized on the instance, so index and size are seen together; the getters
 * and setters of mode, order flag and params are not synchronized. An index of -1 means no current
 * track, and each method that changes the list leaves the index at -1 or inside the list.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The play list: its sounds, which one is current, the order and the play mode that pick the next
 * one, and the request params that fetched the list.
 */
public class XmPlayListControl {

    /**
     * getIndex picks by the order of these constants, so reordering or inserting one changes which
     * mode a number maps to.
     */
    public enum PlayMode {
        /** 顺序播放，到末尾停止 */
        PLAY_MODEL_LIST,
        /** 单曲循环 */
        PLAY_MODEL_SINGLE_LOOP,
        /** 随机播放 */
        PLAY_MODEL_RANDOM,
        /** 列表循环 */
        PLAY_MODEL_LIST_LOOP,
        /** 播完当前一首停止 */
        PLAY_MODEL_SINGLE;

        /** The mode at index (the order above); any other index is PLAY_MODEL_LIST. */
        public static PlayMode getIndex(int index) {
            PlayMode[] modes = values();
            // Index 2 gives PLAY_MODEL_RANDOM, while 5 or -1 give PLAY_MODEL_LIST.
            return index >= 0 && index < modes.length ? modes[index] : PLAY_MODEL_LIST;
        }
    }

    /**
     * setPlayList and addTracks copy the given tracks into this list and getPlayList hands out a
     * copy, so callers never hold this list itself.
     */
    private final List<Track> mPlayList = new ArrayList<>();
    private int mCurrentIndex = -1;
    private PlayMode mPlayMode = PlayMode.PLAY_MODEL_LIST;
    private boolean mPlayListOrder = true;
    private Map<String, String> mParams;
    private final Random mRandom = new Random();

    public synchronized void setPlayList(List<? extends Track> list, int index) {
        mPlayList.clear();
        if (list != null) {
            mPlayList.addAll(list);
        }
        // The index is clamped into the list: with three tracks, 5 becomes 2 and -2 becomes 0; an
        // empty or null list leaves -1.
        mCurrentIndex = mPlayList.isEmpty() ? -1 : Math.max(0, Math.min(index, mPlayList.size() - 1));
    }

    public synchronized void addTracks(List<? extends Track> list) {
        if (list != null) {
            mPlayList.addAll(list);
            // Appending to a list with no current track makes the first track current; otherwise
            // the index stays, since new tracks go at the end.
            if (mCurrentIndex < 0 && !mPlayList.isEmpty()) {
                mCurrentIndex = 0;
            }
        }
    }

    public synchronized List<Track> getPlayList() {
        return new ArrayList<>(mPlayList);
    }

    public synchronized int getPlayListSize() {
        return mPlayList.size();
    }

    public synchronized Track getTrack(int index) {
        return index >= 0 && index < mPlayList.size() ? mPlayList.get(index) : null;
    }

    public synchronized int getCurrentIndex() {
        return mCurrentIndex;
    }

    public synchronized int getCurrIndex() {
        return getCurrentIndex();
    }

    public synchronized void setCurrentIndex(int index) {
        // An index outside the list is ignored and the current index stays as it was.
        if (index >= 0 && index < mPlayList.size()) {
            mCurrentIndex = index;
        }
    }

    public synchronized PlayableModel getCurrentPlayableModel() {
        return getTrack(mCurrentIndex);
    }

    /**
     * Puts the given track in place of the list's track with the same id.
     */
    public synchronized void updateTrack(Track track) {
        if (track == null) {
            return;
        }
        for (int i = 0; i < mPlayList.size(); i++) {
            // Tracks match by data id and every entry with that id is replaced, so a track listed
            // twice is updated in both places.
            if (mPlayList.get(i).getDataId() == track.getDataId()) {
                mPlayList.set(i, track);
            }
        }
    }

    public synchronized void removeByIndex(int index) {
        if (index < 0 || index >= mPlayList.size()) {
            return;
        }
        mPlayList.remove(index);
        // Keeps the index on the same track when an earlier one goes: with current 3, removing 1
        // makes it 2. Removing the current track leaves the index on the one that followed, or on
        // the new last one when it was last (current 2 of 3 becomes 1); emptying the list gives
        // -1.
        if (index < mCurrentIndex) {
            mCurrentIndex--;
        } else if (mCurrentIndex >= mPlayList.size()) {
            mCurrentIndex = mPlayList.size() - 1;
        }
    }

    public synchronized void resetPlayList() {
        clear();
    }

    public synchronized void clear() {
        mPlayList.clear();
        mCurrentIndex = -1;
        mParams = null;
    }

    /**
     * The index to play after the current one, by the play mode; -1 when the list ends here.
     * fromUser: the user asked for the next one, so single modes move on too.
     */
    public synchronized int getNextIndex(boolean fromUser) {
        int size = mPlayList.size();
        if (size == 0) {
            return -1;
        }
        // With three tracks and current 2: LIST, and SINGLE from the user, give -1; LIST_LOOP, and
        // SINGLE_LOOP from the user, wrap to 0; SINGLE_LOOP at the end of a sound gives 2 again.
        switch (mPlayMode) {
            case PLAY_MODEL_SINGLE_LOOP:
                if (!fromUser) {
                    return mCurrentIndex;
                }
                return (mCurrentIndex + 1) % size;
            case PLAY_MODEL_RANDOM:
                // Random may pick the current track again and never returns -1 on a non-empty
                // list, so this mode does not end by itself.
                return mRandom.nextInt(size);
            case PLAY_MODEL_LIST_LOOP:
                return (mCurrentIndex + 1) % size;
            case PLAY_MODEL_SINGLE:
                // At the end of a sound this mode stops; a user skip moves on as list mode does.
                if (!fromUser) {
                    return -1;
                }
                return mCurrentIndex + 1 < size ? mCurrentIndex + 1 : -1;
            case PLAY_MODEL_LIST:
            default:
                return mCurrentIndex + 1 < size ? mCurrentIndex + 1 : -1;
        }
    }

    public synchronized int getPreIndex() {
        int size = mPlayList.size();
        if (size == 0) {
            return -1;
        }
        // Only list loop wraps backwards: from 0 of three tracks it gives 2. Every other mode,
        // random included, steps one back and gives -1 at the start.
        if (mPlayMode == PlayMode.PLAY_MODEL_LIST_LOOP) {
            return (mCurrentIndex - 1 + size) % size;
        }
        return mCurrentIndex - 1 >= 0 ? mCurrentIndex - 1 : -1;
    }

    public PlayMode getPlayMode() {
        return mPlayMode;
    }

    public void setPlayMode(PlayMode playMode) {
        if (playMode != null) {
            mPlayMode = playMode;
        }
    }

    /**
     * true when the list plays in ascending order.
     */
    public boolean getPlayListOrder() {
        return mPlayListOrder;
    }

    public void setPlayListOrder(boolean asc) {
        mPlayListOrder = asc;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    /**
     * The map is kept as given; clear() drops it together with the list.
     */
    public void setParams(Map<String, String> params) {
        mParams = params;
    }
}
