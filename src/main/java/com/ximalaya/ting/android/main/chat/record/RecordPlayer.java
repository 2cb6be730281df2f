/*
 * Plays a recorded audio file through one shared MediaPlayer and tells registered listeners when
 * playback stops. getInstance refreshes the stored application context on every call and always
 * returns the same instance. playRecord requests transient audio focus, resets the player and
 * starts asynchronous preparation, after which the listener objects attached in the constructor
 * take over. stopPlay and a permanent focus loss both stop and reset the player and call onStop on
 * each listener, and both do nothing while preparing is true. release drops the listeners and the
 * context.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ximalaya.ting.android.host.manager.chat.IChatM4aPlayerAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecordPlayer implements AudioManager.OnAudioFocusChangeListener, IChatM4aPlayerAction {

    public interface PlayListener {
        void onStart();
        void onStop(boolean canceled);
        void onComplete();
    }

    /**
     * Static and overwritten by each getInstance call; requestAudioFocus returns false while it is
     * null, which is the case after release until getInstance runs again.
     */
    private static Context appContext;

    /**
     * Holder idiom: the single instance is built by class initialization on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        final private static RecordPlayer instance = new RecordPlayer();
    }

    public static RecordPlayer getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.instance;
    }

    /**
     * Created on the first addPlayListener; copy-on-write, so a listener may add or remove
     * listeners from inside its callback without disturbing the loop that is notifying it.
     */
    List<IChatM4aPlayerAction.PlayListener> listeners;

    private int position = 0;
    private MediaPlayer mediaPlayer;

    private AudioManager audioManager;
    /**
     * This class only ever clears playing and only ever sets preparing; pause, stopPlay and
     * release act only when playing is true.
     */
    boolean playing = false;
    boolean preparing = false;

    private RecordPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
    }

    private boolean requestAudioFocus() {
        if (appContext == null) {
            return false;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return false;
    }

    public void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
            // Cleared so that the next requestAudioFocus fetches the service again.
            audioManager = null;
        }
    }

    @Override
    public void addPlayListener(IChatM4aPlayerAction.PlayListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss stops playback; transient losses leave it running.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (preparing) {
                return;
            }
            try {
                mediaPlayer.stop();
                // reset after stop returns the player to the idle state, where a new data source
                // can be set.
                mediaPlayer.reset();
                if (listeners != null) {
                    for (IChatM4aPlayerAction.PlayListener listener : listeners) {
                        listener.onStop(false);
                    }
                }
                playing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        if(playing) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void playRecord(String path) {
        if (playing) {
            // Ongoing playback is stopped first, and its listeners get onStop(false).
            stopPlay(false);
        }
        if (!requestAudioFocus()) {
            return;
        }
        try {
            // setDataSource is only accepted in the idle state, hence the reset; prepareAsync
            // returns at once and the prepared listener fires later.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();

            // Set only after prepareAsync returned, so a failed setup leaves preparing false and
            // the focus abandoned.
            preparing = true;
        } catch (Exception e) {
            e.printStackTrace();
            abandonAudioFocus();
        }
    }

    @Override
    public void release() {
        if (playing) {
            stopPlay(false);
        }
        if (listeners != null) {
            listeners.clear();
        }
        // Nulling the list means a later addPlayListener creates a fresh one.
        listeners = null;
        if (audioManager != null) {
            audioManager = null;
        }
        appContext = null;
    }

    @Override
    public void removePlayListener(IChatM4aPlayerAction.PlayListener listener) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public void stopPlay(boolean canceled) {
        // Ignored during preparation, so a stop request made before the prepared callback has no
        // effect.
        if (preparing) {
            return;
        }
        if (playing) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                if (listeners != null) {
                    for (IChatM4aPlayerAction.PlayListener listener : listeners) {
                        listener.onStop(canceled);
                    }
                }
                // Focus is given up only after every listener has been told.
                abandonAudioFocus();
                playing = false;
            } catch (Exception e) {
                e.printStackTrace();
                abandonAudioFocus();
            }
        }
    }
}
