/*
 * Requests and releases audio focus through one cached AudioManager. abandonAudioFocus clears the
 * cache, so the next request fetches the service again from its context.
 */
package com.ximalaya.ting.android.music.utils;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper {
    private static AudioManager audioManager;

    public static boolean requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        if (context == null) {
            return false;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService("audio");
        }
        // Asks for transient focus on the music stream. Only a granted result counts as success,
        // and a missing service also returns false.
        if (audioManager == null || audioManager.requestAudioFocus(focusChangeListener, 3, 2) != 1) {
            return false;
        }
        return true;
    }

    public static void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
            audioManager = null;
        }
    }
}
