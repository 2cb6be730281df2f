/*
 * Receives a JSON string for a PlayingSoundInfo and writes it on a new background thread to
 * play_info/<trackId> under the app's internal files directory. Any earlier file for that track is
 * replaced. Empty JSON, a null context or a missing trackInfo skip the write, and I/O failures are
 * printed and dropped.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.play.PlayingSoundInfo;
import com.ximalaya.ting.android.host.util.common.JsonUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps a downloaded track's play-page info (as JSON) in the app's files, one file per track, so
 * that the play page can show it offline.
 */
final class PlayInfoFileWriter implements JsonUtil.IResult {
    static final String PLAY_INFO_DIR = "play_info";

    final PlayingSoundInfo playingSoundInfo;
    final Context context;

    PlayInfoFileWriter(PlayingSoundInfo playingSoundInfo, Context context) {
        this.playingSoundInfo = playingSoundInfo;
        this.context = context;
    }

    @Override
    public void execute(final String json) {
        // playingSoundInfo itself must not be null, because only its trackInfo is checked.
        if (TextUtils.isEmpty(json) || context == null || playingSoundInfo.trackInfo == null) {
            return;
        }
        // Paths are built on the calling thread, and only the disk work (mkdirs and the write)
        // runs on the new thread.
        final File dir = new File(context.getFilesDir(), PLAY_INFO_DIR);
        final File file = new File(dir, String.valueOf(playingSoundInfo.trackInfo.trackId));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the directory is absent and cannot be created, nothing is written.
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                FileOutputStream out = null;
                try {
                    // FileOutputStream truncates an existing file, so a second write for the same
                    // track replaces the first.
                    out = new FileOutputStream(file);
                    out.write(json.getBytes("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the file handle even when the write fails, and a
                    // failure to close is ignored.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }, "PlayInfoFileWriter").start();
    }
}
