/*
 * Each call reads the delegate set by init and forwards to it. Until init has found one, every
 * call gives a neutral result instead: an empty list, 0, -1, null, or nothing done. init and the
 * delegate reads share one lock, so a page on another thread sees the delegate once init has set
 * it.
 */
package com.ximalaya.ting.android.framework.manager.history;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.base.IXmDataChangedCallback;
import com.ximalaya.ting.android.routeservice.service.history.IHistoryManagerForMain;
import com.ximalaya.ting.android.routeservice.service.history.IHistoryManagerForPlay;

import java.util.List;

/**
 * The play history as the app's pages use it. The history itself is kept by the player side's
 * IHistoryManagerForPlay: the registered one when there is one, else HistoryManagerForPlay, made
 * here and set up on init. Every call goes to it.
 */
public class HistoryManagerForMain implements IHistoryManagerForMain {

    /**
     * Holds an IHistoryManagerForPlay, which the assignment in init shows is a subtype of
     * IHistoryManagerForMain; null until init succeeds.
     */
    private IHistoryManagerForMain delegate;

    private synchronized IHistoryManagerForMain delegate() {
        return delegate;
    }

    @Override
    public synchronized void init(Context context) {
        // A delegate once set is kept, so later init calls do nothing; when the lookups failed,
        // delegate stays null and a later init tries again.
        if (delegate != null) {
            return;
        }
        // Errors from the registry are swallowed here and below, leaving registered null rather
        // than failing init.
        IHistoryManagerForPlay registered = null;
        try {
            registered = RouterServiceManager.getInstance().getService(IHistoryManagerForPlay.class);
        } catch (Throwable ignored) {
        }
        // Nothing was registered yet: register HistoryManagerForPlay as the implementation and ask
        // the registry for the instance it now gives.
        if (registered == null) {
            try {
                RouterServiceManager.getInstance().registerService(IHistoryManagerForPlay.class, HistoryManagerForPlay.class);
                registered = RouterServiceManager.getInstance().getService(IHistoryManagerForPlay.class);
            } catch (Throwable ignored) {
            }
        }
        delegate = registered;
    }

    @Override
    public List<Radio> getHisRadioList() {
        // Read once into a local so the null check and the call use the same delegate; each method
        // below does the same.
        IHistoryManagerForMain d = delegate();
        // A new empty list per call, so a caller that adds to it changes nothing shared.
        return d == null ? new java.util.ArrayList<Radio>() : d.getHisRadioList();
    }

    @Override
    public int getHistoryTrackListSize() {
        IHistoryManagerForMain d = delegate();
        return d == null ? 0 : d.getHistoryTrackListSize();
    }

    @Override
    public List<HistoryModel> getTrackListHis(int channelType) {
        IHistoryManagerForMain d = delegate();
        return d == null ? new java.util.ArrayList<HistoryModel>() : d.getTrackListHis(channelType);
    }

    @Override
    public List<HistoryModel> getTrackList() {
        IHistoryManagerForMain d = delegate();
        return d == null ? new java.util.ArrayList<HistoryModel>() : d.getTrackList();
    }

    @Override
    public Track getTrackByHistory(long trackId) {
        IHistoryManagerForMain d = delegate();
        // Callers must handle null: it is what they get whenever no delegate is set.
        return d == null ? null : d.getTrackByHistory(trackId);
    }

    @Override
    public void putSound(Track track) {
        IHistoryManagerForMain d = delegate();
        // Writes made before a delegate exists are dropped, not queued; init must come first for
        // putSound to record anything.
        if (d != null) {
            d.putSound(track);
        }
    }

    @Override
    public void clearPlayList() {
        IHistoryManagerForMain d = delegate();
        if (d != null) {
            d.clearPlayList();
        }
    }

    @Override
    public void deleteRadioHistory(Radio radio) {
        IHistoryManagerForMain d = delegate();
        if (d != null) {
            d.deleteRadioHistory(radio);
        }
    }

    @Override
    public void putAlbumSortByAlbumId(long albumId, int type) {
        IHistoryManagerForMain d = delegate();
        if (d != null) {
            d.putAlbumSortByAlbumId(albumId, type);
        }
    }

    @Override
    public int getAlbumSortByAlbumId(long albumId) {
        IHistoryManagerForMain d = delegate();
        return d == null ? 0 : d.getAlbumSortByAlbumId(albumId);
    }

    @Override
    public void markAllHistoryDeleted(boolean delete) {
        IHistoryManagerForMain d = delegate();
        if (d != null) {
            d.markAllHistoryDeleted(delete);
        }
    }

    @Override
    public Radio getHistoryInfoByRadioID(long radioId) {
        IHistoryManagerForMain d = delegate();
        return d == null ? null : d.getHistoryInfoByRadioID(radioId);
    }

    @Override
    public int getSoundHistoryPos(Context context, long trackId) {
        IHistoryManagerForMain d = delegate();
        // -1 without a delegate, unlike the 0 that the size and sort getters fall back to.
        return d == null ? -1 : d.getSoundHistoryPos(context, trackId);
    }

    @Override
    public void saveSoundHistoryPos(long soundId, int pos) {
        IHistoryManagerForMain d = delegate();
        if (d != null) {
            d.saveSoundHistoryPos(soundId, pos);
        }
    }

    @Override
    public void unRegisterOnHistoryUpdateListener(IXmDataChangedCallback listener) {
        IHistoryManagerForMain d = delegate();
        // Listeners given before init are not kept, so a listener registered then never hears of
        // updates.
        if (d != null) {
            d.unRegisterOnHistoryUpdateListener(listener);
        }
    }

    @Override
    public void registerOnHistoryUpdateListener(IXmDataChangedCallback listener) {
        IHistoryManagerForMain d = delegate();
        if (d != null) {
            d.registerOnHistoryUpdateListener(listener);
        }
    }

    @Override
    public void clearAllLocalHistory() {
        IHistoryManagerForMain d = delegate();
        if (d != null) {
            d.clearAllLocalHistory();
        }
    }
}
