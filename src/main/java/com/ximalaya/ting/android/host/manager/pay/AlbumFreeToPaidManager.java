/*
 * Keeps one shared list of listeners and passes an album id to each of them when notifyActivated
 * is called. All three list methods lock the same instance, so adding or removing cannot
 * interleave with a broadcast.
 */
package com.ximalaya.ting.android.host.manager.pay;

import java.util.ArrayList;
import java.util.List;

public class AlbumFreeToPaidManager {
    private static AlbumFreeToPaidManager instance;
    /**
     * Holds each listener at most once, in registration order, and never stores null.
     */
    private List<IAlbumFreeToPaidActionListener> listeners = new ArrayList<IAlbumFreeToPaidActionListener>();

    private AlbumFreeToPaidManager() {

    }

    /**
     * Creates the instance lazily on the first call; the lock keeps two threads from creating two
     * instances.
     */
    public static synchronized AlbumFreeToPaidManager getInstance() {
        if (instance == null) {
            instance = new AlbumFreeToPaidManager();
        }
        return instance;
    }

    public synchronized void removeListener(IAlbumFreeToPaidActionListener listener) {
        if (listener != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public synchronized void addListener(IAlbumFreeToPaidActionListener listener) {
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public synchronized void notifyActivated(long albumId){
        for (IAlbumFreeToPaidActionListener listener : listeners) {
            listener.onActivated(albumId);
        }
    }

    public interface IAlbumFreeToPaidActionListener {
        void onActivated(long albumId);
    }
}
