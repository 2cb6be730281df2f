package com.ximalaya.ting.android.opensdk.player.statistic;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the player for the listen-time counters: the listeners added here hear each start,
 * progress, stop and switch of the sound.
 */
public class XmStatisticsManager implements IXmPlayerStatusListener {

    private static volatile XmStatisticsManager sInstance;

    private final List<IXmUserOneDateListener> mListenDateListeners = new CopyOnWriteArrayList<>();

    public static XmStatisticsManager getInstance() {
        if (sInstance == null) {
            synchronized (XmStatisticsManager.class) {
                if (sInstance == null) {
                    sInstance = new XmStatisticsManager();
                    XmPlayerService.addPlayerStatusListenerOnPlayProcees(sInstance);
                }
            }
        }
        return sInstance;
    }

    public void addListenDateListener(IXmUserOneDateListener listener) {
        if (listener != null && !mListenDateListeners.contains(listener)) {
            mListenDateListeners.add(listener);
        }
    }

    public void removeListenDateListener(IXmUserOneDateListener listener) {
        mListenDateListeners.remove(listener);
    }

    @Override
    public void onPlayStart() {
        XmPlayerService service = XmPlayerService.getPlayerSrvice();
        int pos = service != null ? service.getPlayerControl().getCurrentPos() : 0;
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayStart(pos, false);
        }
    }

    @Override
    public void onPlayPause() {
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayStop();
        }
    }

    @Override
    public void onPlayStop() {
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayStop();
        }
    }

    @Override
    public void onSoundPlayComplete() {
        XmPlayerService service = XmPlayerService.getPlayerSrvice();
        int duration = service != null ? service.getPlayerControl().getDuration() : 0;
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayProgress(duration, duration, true);
            l.onPlayStop();
        }
    }

    @Override
    public void onSoundPrepared() {
    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onSoundSwitch();
        }
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingStop() {
    }

    @Override
    public void onBufferProgress(int percent) {
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayProgress(currPos, duration, false);
        }
    }

    @Override
    public boolean onError(XmPlayerException exception) {
        for (IXmUserOneDateListener l : mListenDateListeners) {
            l.onPlayStop();
        }
        return false;
    }
}
