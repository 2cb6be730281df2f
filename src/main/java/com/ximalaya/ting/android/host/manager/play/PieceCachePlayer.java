/*
 * Plays short template audio pieces of a Track through one shared SMediaPlayer, preferring a copy
 * cached on disk. playTrack plays the cached file when it exists; otherwise it streams templateUrl
 * while a background download fills the cache. Finished downloads are recorded in preferences
 * under DOWNLOADED_PIECES_KEY. Starting any other URL releases the previous player, so at most one
 * piece sounds at a time.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.player.SMediaPlayer;
import com.ximalaya.ting.android.player.XMediaPlayer;

import java.io.File;

public class PieceCachePlayer {
    /**
     * Preference list key that collects the local names of finished piece downloads.
     */
    public static final String DOWNLOADED_PIECES_KEY = "spDownloadedSoundPieces";
    /**
     * Static so every caller shares one player; it is replaced on each new URL and set to null by
     * stopPlaying.
     */
    static SMediaPlayer mediaPlayer;
    /**
     * URL of the piece now playing; it is cleared whenever the player is stopped and written
     * through setPlayingUrl.
     */
    private static String playingUrl;

    public static void stopPlaying() {
        if (mediaPlayer != null) {
            // A player that exists but is not playing is left as it is.
            if (mediaPlayer.isPlaying()) {
                playingUrl = null;
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public static void downloadTrack(Context context, Track audioTrack) {
        if (audioTrack == null) {
            return;
        }
        TemplateDownloadTask templateDownloadTask = new TemplateDownloadTask(audioTrack, context);
        File localFile = templateDownloadTask.getLocalFile();
        // An existing file means the piece is already cached, so no second download starts.
        if (!localFile.exists()) {
            DownloadManager.getInstance().download(templateDownloadTask, false);
        }
    }

    public static void playTrack(Context context, Track audioTrack, @Nullable XMediaPlayer.OnCompletionListener completionListener, @Nullable XMediaPlayer.OnErrorListener errorListener) {
        if (audioTrack == null) {
            return;
        }
        TemplateDownloadTask templateDownloadTask = new TemplateDownloadTask(audioTrack, context);
        File localFile = templateDownloadTask.getLocalFile();
        if (!localFile.exists()) {
            // Stream from the network while the cached copy is downloaded
            downloadTrack(context, audioTrack);
            playUrl(context, audioTrack.templateUrl, completionListener, errorListener);
        } else {
            playUrl(context, localFile.getPath(), completionListener, errorListener);
        }

    }

    private static void playUrl(Context context, String url, @Nullable XMediaPlayer.OnCompletionListener completionListener, @Nullable XMediaPlayer.OnErrorListener errorListener) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Asking again for the URL that is already playing keeps the current playback instead
            // of restarting it.
            if (url != null && url.equals(playingUrl)) {
                return;
            }
        }
        if (mediaPlayer != null) {
            playingUrl = null;
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // A fresh player is built for every new URL, and prepareAsync returns before preparation
        // finishes.
        mediaPlayer = new SMediaPlayer(context);
        mediaPlayer.reset();
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(url, context));
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(completionListener));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(errorListener));
    }

    /**
     * Stores the URL and returns it unchanged, so callers can set and use it in one expression.
     */
    static String setPlayingUrl(String url) {
        playingUrl = url;
        return url;
    }

    /**
     * Download task for one template piece, keyed by template id and URL, so a changed URL maps to
     * a new file.
     */
    private static class TemplateDownloadTask extends BaseDownloadTask {

        Track track;

        Context context;

        TemplateDownloadTask(Track audioTrack, Context context) {
            this.track = audioTrack;
            this.context = context;
        }

        public File getLocalFile() {
            return new File(getLocalPath() + File.separator + getLocalName());
        }

        @Override
        public String getDownloadUrl() {
            return track.templateUrl;
        }

        @Override
        public String getLocalName() {
            // The name is templateId followed by MD5.md5 of templateUrl; a null track gives an
            // empty name.
            return track != null ? track.templateId + MD5.md5(track.templateUrl) : "";
        }

        @Override
        public String getLocalPath() {
            return FileUtil.getPlayInfoCachePath(context) + "/template";
        }

        @Override
        public void handleCompleteDownload() {
            SharedPreferencesUtil.getInstance(context).appendStringToList(DOWNLOADED_PIECES_KEY, getLocalName());
        }

        @Override
        public void handleDownloadError(Exception e, int responseCode, int downloadCount) {
        }

        @Override
        public void handleStartDownload() {

        }

        @Override
        public void handleStopDownload() {
        }

        @Override
        public boolean isRefresh() {
            return false;
        }

        @Override
        public void handleUpdateDownload(long readSize, long totalSize) {

        }
    }
}
