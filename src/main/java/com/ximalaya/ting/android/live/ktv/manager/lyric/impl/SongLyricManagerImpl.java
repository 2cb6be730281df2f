/*
 * Keeps per-song audio and lyric files on disk, fetching a missing file over HTTP on one
 * background thread and reporting progress and results on the main thread. Song and lyric
 * downloads both go through fetch. A file already on disk counts as done at once, an empty URL
 * fails at once, and otherwise save streams the data into a temporary file and renames it.
 * getLyricBySongId follows a lyric fetch with a parse on the same executor. download also records
 * the SongInfo so that later getSongInfo lookups find it. Each fetch outcome updates a shared set
 * of failed song ids.
 */
package com.ximalaya.ting.android.live.ktv.manager.lyric.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.live.ktv.entity.SongInfo;
import com.ximalaya.ting.android.live.ktv.entity.lyric.LyricsItem;
import com.ximalaya.ting.android.live.ktv.entity.lyric.LyricsLineItem;
import com.ximalaya.ting.android.live.ktv.entity.lyric.LyricsModel;
import com.ximalaya.ting.android.live.ktv.manager.lyric.IDownloadCallback;
import com.ximalaya.ting.android.live.ktv.manager.lyric.ISongLyricManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps songs (mp3) and their .xrc lyrics in the app's files under ktv/, downloads them on a worker
 * thread and reports on the main thread. Lyric lines are written "[start,duration]" followed by
 * timed fragments "(start,duration,0)text" or "<start,duration,0>text".
 */
public class SongLyricManagerImpl implements ISongLyricManager {

    /**
     * Matches a whole trimmed line. For example, "[1000,2500](1000,500,0)Hel(1500,400,0)lo" gives
     * start 1000, duration 2500 and the rest "(1000,500,0)Hel(1500,400,0)lo".
     */
    private static final Pattern LINE = Pattern.compile("^\\[(\\d+),(\\d+)\\](.*)$");
    /**
     * Opens with "(" or "<" and closes with ")" or ">" (the two need not pair), with an optional
     * signed third number, then takes the text up to the next "(" or "<". On the rest above it
     * finds (1000,500,"Hel") and (1500,400,"lo").
     */
    private static final Pattern FRAGMENT = Pattern.compile("[(<](\\d+),(\\d+)(?:,-?\\d+)?[)>]([^(<]*)");

    /**
     * Not created here; save creates it on the first download.
     */
    private final File dir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so downloads and parses run one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Filled only by download and read by both getSongInfo overloads.
     */
    private final Map<Long, SongInfo> songInfos = new ConcurrentHashMap<>();
    /**
     * An id is added on an empty URL or an I/O failure and removed after a successful save. The
     * getter hands out this live set, so callers must synchronize on it while iterating.
     */
    private final Set<Long> downloadFailedSongIds = Collections.synchronizedSet(new HashSet<Long>());

    public SongLyricManagerImpl(Context context) {
        dir = new File(context.getFilesDir(), "ktv");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    private File songFile(long id) {
        return new File(dir, id + ".mp3");
    }

    private File lyricFile(long id) {
        return new File(dir, id + ".xrc");
    }

    @Override
    public String getSongMp3LocalPath(long id) {
        File file = songFile(id);
        // Null until the mp3 has been saved under its id.
        return file.exists() ? file.getAbsolutePath() : null;
    }

    @Override
    public SongInfo getSongInfo(long id) {
        return songInfos.get(id);
    }

    @Override
    public void getSongInfo(long songId, IDataCallBack<SongInfo> callback) {
        SongInfo info = songInfos.get(songId);
        if (callback == null) {
            return;
        }
        // Answers on the caller's thread. It fails with -1 for any id that download never
        // registered.
        if (info != null) {
            callback.onSuccess(info);
        } else {
            callback.onError(-1, "没有该歌曲信息");
        }
    }

    @Override
    public void getLyricBySongId(final long songId, String xrcUrl, final IDataCallBack<LyricsModel> callback) {
        downloadAndParseLyric(songId, xrcUrl, new DownloadListener() {
            @Override
            public void onCompleted(long id, File localFile) {
                // onCompleted may arrive on the caller's thread (file already cached) or on the
                // main thread. Parsing is moved to the executor so file reading stays off the
                // caller's thread, and the result is then posted back to the main thread.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final LyricsModel model = parse(lyricFile(songId));
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback == null) {
                                    return;
                                }
                                if (model != null) {
                                    callback.onSuccess(model);
                                } else {
                                    // parse returns null on a read error or a number that does not
                                    // fit an int.
                                    callback.onError(-1, "歌词解析失败");
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(long id, String error) {
                if (callback != null) {
                    callback.onError(-1, error);
                }
            }

            @Override
            public void onProgressUpdate(long id, long progress) {
            }
        });
    }

    @Override
    public void downloadAndParseLyric(long songId, String xrcUrl, DownloadListener listener) {
        // Same path as downloadSong; only the target file (.xrc instead of .mp3) differs.
        fetch(songId, xrcUrl, lyricFile(songId), listener);
    }

    @Override
    public void downloadSong(long songId, String downloadUrl, DownloadListener listener) {
        fetch(songId, downloadUrl, songFile(songId), listener);
    }

    @Override
    public Set<Long> getDownloadFailedSongIdSet() {
        return downloadFailedSongIds;
    }

    @Override
    public void download(final SongInfo songInfo, final IDownloadCallback downloadCallback) {
        if (songInfo == null) {
            if (downloadCallback != null) {
                downloadCallback.onDownloadError(-1, "songInfo is null");
            }
            return;
        }
        // Stored before the download starts, so getSongInfo succeeds even if the lyric fails.
        songInfos.put(songInfo.getSongId(), songInfo);
        downloadAndParseLyric(songInfo.getSongId(), songInfo.getXrc(), new DownloadListener() {
            @Override
            public void onCompleted(long songId, File localFile) {
                if (downloadCallback != null) {
                    downloadCallback.onDownloadSuccess(localFile);
                }
            }

            @Override
            public void onError(long songId, String error) {
                if (downloadCallback != null) {
                    downloadCallback.onDownloadError(-1, error);
                }
            }

            @Override
            public void onProgressUpdate(long songId, long progress) {
            }
        });
    }

    private void fetch(final long songId, final String url, final File target, final DownloadListener listener) {
        // Existence alone counts as complete and the content is not checked. In this case and on
        // an empty URL the listener runs synchronously on the caller's thread; only the network
        // case posts to the main thread.
        if (target.exists()) {
            if (listener != null) {
                listener.onCompleted(songId, target);
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            downloadFailedSongIds.add(songId);
            if (listener != null) {
                listener.onError(songId, "下载地址为空");
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    // A malformed URL, connect, read, directory or rename failure all surface as
                    // IOException and land in the catch.
                    save(url, target, songId, listener);
                    downloadFailedSongIds.remove(songId);
                } catch (IOException e) {
                    // Some exceptions carry no message, so a fixed error text is used instead.
                    error = e.getMessage() == null ? "下载失败" : e.getMessage();
                    downloadFailedSongIds.add(songId);
                }
                final String result = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result == null) {
                            listener.onCompleted(songId, target);
                        } else {
                            listener.onError(songId, result);
                        }
                    }
                });
            }
        });
    }

    private void save(String url, File target, final long songId, final DownloadListener listener) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        // Writes "<target>.tmp" and renames it only after the streams are closed, so fetch's
        // exists check never sees a partial file. A leftover temp file is overwritten on the next
        // attempt.
        File temp = new File(target.getPath() + ".tmp");
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
                final long progress = total;
                if (listener != null) {
                    // Reports the cumulative byte count, not a percentage, with one main-thread
                    // post per buffer read.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressUpdate(songId, progress);
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
        // A failed rename reaches the listener as an error like any other IOException.
        if (!temp.renameTo(target)) {
            throw new IOException("保存失败");
        }
    }

    /**
     * Lines that do not match LINE (headers, blank lines) are skipped, so an empty file gives an
     * empty model rather than null. Any read error or out-of-range number makes the whole result
     * null.
     */
    static LyricsModel parse(File file) {
        ArrayList<LyricsLineItem> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = LINE.matcher(line.trim());
                if (!matcher.matches()) {
                    continue;
                }
                int start = Integer.parseInt(matcher.group(1));
                int duration = Integer.parseInt(matcher.group(2));
                ArrayList<LyricsItem> items = new ArrayList<>();
                StringBuilder text = new StringBuilder();
                Matcher fragment = FRAGMENT.matcher(matcher.group(3));
                while (fragment.find()) {
                    String word = fragment.group(3);
                    // Text before the first fragment is not part of any match and is dropped. Each
                    // word is passed as both text arguments.
                    items.add(new LyricsItem(Integer.parseInt(fragment.group(1)), Integer.parseInt(fragment.group(2)), word, word));
                    text.append(word);
                }
                // A line with no fragments keeps its whole rest as plain text. For example,
                // "[0,3000]Intro" gives the text "Intro" with no items.
                if (items.isEmpty()) {
                    text.append(matcher.group(3));
                }
                lines.add(new LyricsLineItem(start, duration, text.toString(), items));
            }
        } catch (IOException | NumberFormatException e) {
            return null;
        }
        return new LyricsModel(lines);
    }
}
