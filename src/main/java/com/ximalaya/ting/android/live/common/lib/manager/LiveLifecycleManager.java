package com.ximalaya.ting.android.live.common.lib.manager;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps track of the live rooms (their fragments) that are open, newest last, so that other code
 * can tell whether a room is open and which one is in front. The rooms are held weakly; a room
 * that was never unregistered drops out once it is collected.
 */
public class LiveLifecycleManager {

    private static volatile LiveLifecycleManager sInstance;

    private final List<WeakReference<Fragment>> rooms = new ArrayList<>();

    public static LiveLifecycleManager getInstance() {
        if (sInstance == null) {
            synchronized (LiveLifecycleManager.class) {
                if (sInstance == null) {
                    sInstance = new LiveLifecycleManager();
                }
            }
        }
        return sInstance;
    }

    /** Adds the room in front; registering it again moves it in front. */
    public synchronized void register(Fragment room) {
        if (room == null) {
            return;
        }
        remove(room);
        rooms.add(new WeakReference<>(room));
    }

    public synchronized void unregister(Fragment room) {
        remove(room);
    }

    /** The room in front, or null when none is open. */
    public synchronized Fragment getTopRoom() {
        prune();
        return rooms.isEmpty() ? null : rooms.get(rooms.size() - 1).get();
    }

    public synchronized boolean hasOpenRoom() {
        prune();
        return !rooms.isEmpty();
    }

    public synchronized int getOpenRoomCount() {
        prune();
        return rooms.size();
    }

    private void remove(Fragment room) {
        Iterator<WeakReference<Fragment>> it = rooms.iterator();
        while (it.hasNext()) {
            Fragment f = it.next().get();
            if (f == null || f == room) {
                it.remove();
            }
        }
    }

    private void prune() {
        remove(null);
    }
}
