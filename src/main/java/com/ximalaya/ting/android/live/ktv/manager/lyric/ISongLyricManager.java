/*
 * Declares the manager that provides KTV song data: the local mp3 path, SongInfo, parsed lyrics,
 * and downloads of song and lyric files. Results come back through callbacks: IDataCallBack for
 * lookups, DownloadListener for downloads, which reports progress and then completion or an error,
 * all keyed by songId, and IDownloadCallback for download(SongInfo). getDownloadFailedSongIdSet
 * returns a set of song ids.
 */
package com.ximalaya.ting.android.live.ktv.manager.lyric;

import com.ximalaya.ting.android.live.ktv.entity.SongInfo;
import com.ximalaya.ting.android.live.ktv.entity.lyric.LyricsModel;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.File;
import java.util.Set;

public interface ISongLyricManager extends IManager {

    String NAME = "ISongLyricManager";

    /***
     * 获取歌曲mp3的本地路径
     */
    String getSongMp3LocalPath(long id);

    /**
     * Returns the value at once, unlike the overload below, which delivers it through a callback.
     */
    SongInfo getSongInfo(long id);

    /**
     *  用歌曲id来获取歌词
     * @param songId  歌曲id
     * @param xrcUrl  歌词文件下载地址
     * @param callback  获取歌词回调
     */
    void getLyricBySongId(long songId, String xrcUrl, IDataCallBack<LyricsModel> callback);

    void getSongInfo(long songId, IDataCallBack<SongInfo> callback);

    /***
     * 下载并且解析歌词
     * @param songId 下载的音频的音频id(用来存储在本地的)
     * @param xrcUrl 歌词文件下载地址
     * @param listener 下载和回调监听
     */
    void downloadAndParseLyric(final long songId, final String xrcUrl, final ISongLyricManager.DownloadListener listener);

    /***
     * 下载歌曲
     * @param songId 下载的音频的音频id(用来存储在本地的)
     * @param downloadUrl 下载地址
     * @param listener 下载和回调监听
     */
    void downloadSong(final long songId, final String downloadUrl, final ISongLyricManager.DownloadListener listener);

    Set<Long> getDownloadFailedSongIdSet();
    void download(SongInfo songInfo, IDownloadCallback downloadCallback);

    /**
     * 监听下载过程
     */
    interface DownloadProgressListener {
        /**
         * Called with the songId being downloaded and its current progress value.
         */
        void onProgressUpdate(long songId, long progress);
    }

    /***
     * 下载和回到监听
     */
    interface DownloadListener extends DownloadProgressListener {

        /**
         * localFile is the downloaded file stored locally for that songId.
         */
        void onCompleted(long songId, File localFile);

        void onError(long songId, String error);
    }

    /**
     * A fixed lyric file address that can be passed as xrcUrl.
     */
    String TEST_LYRIC_URL = "http://cdn.example/group46/M06/66/C8/wKgKllt5PYfApujcAAAUOWgRdSQ663.xrc";
}
