package com.ximalaya.ting.android.exoplayer;

import android.os.AsyncTask;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * After a decode or format error, saves a sample of the failing file off the main thread, then
 * reports the error with the sample's path.
 */
class AsyncDecodeFallbackTask extends AsyncTask<Void, Void, String> {
    final XmExoMediaPlayer player;
    final Throwable cause;
    final ExoPlaybackException error;

    AsyncDecodeFallbackTask(XmExoMediaPlayer.PlayerEventListener listener, Throwable cause, ExoPlaybackException error) {
        this.player = listener.getPlayer();
        this.cause = cause;
        this.error = error;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return PureCache.getInstance().cacheErrorSample(player.playUrl);
    }

    @Override
    protected void onPostExecute(String fileSavePath) {
        player.handlePlaybackError(error, fileSavePath);
    }
}
