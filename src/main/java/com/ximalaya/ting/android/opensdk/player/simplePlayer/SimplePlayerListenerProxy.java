/*
 * Fans events from the service's media player out to registered status listeners. Player callbacks
 * pass through checkPlayer, so only events from the player the service currently returns reach
 * listeners, while the public notify methods let the service report its own state changes.
 * Listeners live in a copy-on-write list, so dispatch iterates a snapshot and a listener may add
 * or remove listeners mid-loop.
 */
package com.ximalaya.ting.android.opensdk.player.simplePlayer;

import com.ximalaya.ting.android.opensdk.player.simplePlayer.base.IMediaPlayer;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.service.ISimplePlayerService;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.service.ISimplePlayerStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimplePlayerListenerProxy implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener {

    private List<ISimplePlayerStatusListener> mStatusListenerList = new CopyOnWriteArrayList<>();

    private ISimplePlayerService mSimplePlayerService;

    public SimplePlayerListenerProxy(ISimplePlayerService service) {
        mSimplePlayerService = service;
    }


    /**
     * Compares by identity, not equals: after the service swaps players, a late callback from the
     * old instance yields false and is dropped. A null player or service also yields false.
     */
    private boolean checkPlayer(IMediaPlayer ijkPlayer) {
        if (ijkPlayer == null || mSimplePlayerService == null) {
            return false;
        }
        return ijkPlayer == mSimplePlayerService.getMediaPlayer();
    }

    /**
     * Only the notify methods consult this; player callbacks simply loop over the list, which does
     * nothing when it is empty.
     */
    private boolean shouldDispatchEvent() {
        return !(mStatusListenerList == null || mStatusListenerList.isEmpty());
    }


    /**
     * Ignores null and any listener already present by equals, so adding the same listener twice
     * still delivers each event once.
     */
    public void addPlayerStatusListenr(ISimplePlayerStatusListener statusListener) {
        if (statusListener != null && !mStatusListenerList.contains(statusListener)) {
            mStatusListenerList.add(statusListener);
        }
    }


    public void notifyBufferStart(String url) {
        if (!shouldDispatchEvent()) return;
        for (ISimplePlayerStatusListener statusListener : mStatusListenerList) {
            statusListener.onBufferingStart(url);
        }
    }


    /**
     * The url argument is not forwarded; listeners get a bare stop signal.
     */
    public void notifyBufferStop(String url) {
        if (!shouldDispatchEvent()) return;
        for (ISimplePlayerStatusListener statusListener : mStatusListenerList) {
            statusListener.onBufferingStop();
        }
    }


    public void notifyError(int errorCode, String message) {
        if (!shouldDispatchEvent()) return;
        for (ISimplePlayerStatusListener statusListener : mStatusListenerList) {
            statusListener.onError(errorCode, message);
        }
    }

    public void notifyPause(String url) {
        if (!shouldDispatchEvent()) return;
        for (ISimplePlayerStatusListener statusListener : mStatusListenerList) {
            statusListener.onPlayPause(url);
        }
    }

    public void notifyProgress(int progress, int duration) {
        if (!shouldDispatchEvent()) return;
        for (ISimplePlayerStatusListener statusListener : mStatusListenerList) {
            statusListener.onPlayProgress(progress, duration);
        }
    }

    public void notifyStart(String url) {
        if (!shouldDispatchEvent()) return;
        for (ISimplePlayerStatusListener statusListener : mStatusListenerList) {
            statusListener.onPlayStart(url);
        }
    }

    public void notifyStop(String url) {
        if (!shouldDispatchEvent()) return;
        for (ISimplePlayerStatusListener statusListener : mStatusListenerList) {
            statusListener.onPlayStop(url);
        }
    }



    @Override
    public void onBufferingUpdate(IMediaPlayer ijkPlayer, int i) {
        // The second argument is handed to listeners unchanged as buffer progress.
        if (checkPlayer(ijkPlayer)) {
            for (ISimplePlayerStatusListener statusListener : mStatusListenerList) {
                statusListener.onBufferProgress(i);
            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer ijkPlayer) {
        if(checkPlayer(ijkPlayer)){
            for(ISimplePlayerStatusListener statusListener : mStatusListenerList){
                // The url is read from the player that fired, which checkPlayer has just matched
                // to the service's current one.
                statusListener.onPlayComplete(ijkPlayer.getDataSource());
            }
        }
    }

    @Override
    public boolean onError(IMediaPlayer ijkPlayer, int i, int i1) {
        if (checkPlayer(ijkPlayer)){
            for (ISimplePlayerStatusListener statusListener : mStatusListenerList){
                // The second code becomes the message text, so codes 1 and -1004 arrive as
                // onError(1, "-1004").
                statusListener.onError(i,String.valueOf(i1));
            }
        }
        // Reports the error as handled in every case, including events from a stale player that
        // were not dispatched.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer ijkPlayer, int i, int i1) {
        // Not filtered by checkPlayer; the service decides for any player, and its result is
        // returned as is.
        return mSimplePlayerService.onInfo(ijkPlayer,i,i1) ;
    }

    @Override
    public void onPrepared(IMediaPlayer ijkPlayer) {
        // Failures from getDataSource or from any listener are printed and swallowed, so they do
        // not propagate back into the player's callback; listeners after a throwing one miss this
        // event.
        try {
            if (checkPlayer(ijkPlayer)){
                for (ISimplePlayerStatusListener statusListener : mStatusListenerList){
                    statusListener.onSoundPrepared(ijkPlayer.getDataSource());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer ijkPlayer) {
        if (checkPlayer(ijkPlayer)){
            for (ISimplePlayerStatusListener statusListener : mStatusListenerList){
                statusListener.onSeekComplete();
            }
        }
    }

    public void removePlayerStatusListener(ISimplePlayerStatusListener statusListener) {
        if (null != statusListener) {
            // Removal by equals; an unregistered listener leaves the list unchanged.
            mStatusListenerList.remove(statusListener);
        }
    }
}
