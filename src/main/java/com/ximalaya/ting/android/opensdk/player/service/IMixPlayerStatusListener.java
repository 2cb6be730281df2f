package com.ximalaya.ting.android.opensdk.player.service;

/**
 * Hears the mix player: the mix as a whole, and each of its sounds by key.
 */
public interface IMixPlayerStatusListener {
    void onMixStart();

    void onMixPause();

    void onMixStop();

    void onMixComplete();

    void onMixProgressUpdate(int position);

    void onMixSoundComplete(double key);

    void onMixStatusChanged(double key, boolean isPlaying, String what, long extra);

    void onMixError(String source, int what, String msg);
}
