/*
 * Lists the device's local videos from the media store and can fill in missing thumbnails. A
 * single shared instance keeps the context from its first creation and one list that fetchVideos
 * clears, refills and returns. Every caller therefore holds the same list and sees it change on
 * the next fetch. Rows are read sorted by title, each is looked up in the thumbnail table by video
 * id, and the list is then re-sorted newest first by modification date. cacheMissingThumbnails
 * works separately: it generates small thumbnails into the image cache for videos that have
 * neither a media-store thumbnail nor a cached one.
 */
package com.ximalaya.friend.video.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("all")
public class VideoFetcher {

    /**
     * Orders newest first: with dates 100 and 200, the item dated 200 sorts ahead. A null on
     * either side counts as equal.
     */
    private static class DateComparator implements Comparator<VideoInfoBean> {

        @Override
        public int compare(VideoInfoBean lhs, VideoInfoBean rhs) {
            if (lhs == null || rhs == null) {
                return 0;
            }
            return ((Long) rhs.getDate()).compareTo(lhs.getDate());
        }

    }

    /**
     * Reused across calls; fetchVideos returns this very list, not a copy.
     */
    private List<VideoInfoBean> videos = new ArrayList<>();

    private static VideoFetcher instance;
    private Context context;
    /**
     * Holds the last thumbnail generated by cacheMissingThumbnails.
     */
    private Bitmap thumbnail;
    private static final int MIN_DURATION_SECONDS = 5;
    /**
     * Videos must be strictly longer than this many seconds; zero or less turns the filter off.
     */
    private int minDurationSeconds = VideoFetcher.MIN_DURATION_SECONDS;

    private VideoFetcher(Context context) {
        this.context = context;
    }

    /**
     * A null context falls back to the application context. Only the context passed by the call
     * that creates the instance is kept; later ones are ignored.
     */
    public static VideoFetcher getInstance(Context context) {
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
        }
        if (instance == null) {
            synchronized (VideoFetcher.class) {
                if (instance == null) {
                    instance = new VideoFetcher(context);
                }
            }
        }
        return instance;
    }

    /**
     * Collections.sort is stable, so videos with equal dates keep the title order from the query.
     */
    private void sortVideos() {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        Comparator cmp = new VideoFetcher.DateComparator();
        Collections.sort(videos, cmp);
    }

    @SuppressLint("NewApi")
    public List<VideoInfoBean> fetchVideos() {
        Cursor cursor;
        // Cleared first so results from an earlier call don't mix with this one.
        videos.clear();

        String[] proThumnail = new String[]{
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID,
        };
        String[] proVideo = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DATE_MODIFIED
        };
        // With the default of 5, the selection argument is "5000", so a 5000 ms video is excluded
        // and a 5001 ms video passes.
        if (minDurationSeconds > 0) {
            // 时长以毫秒存储
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proVideo, MediaStore.Video.Media.DURATION + ">?", new String[]{String.valueOf(minDurationSeconds * 1000)}, MediaStore.Video.Media.TITLE);
        } else {
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proVideo, null, null, MediaStore.Video.Media.TITLE);
        }

        Cursor thumnailCursor = null;

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                        int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                        long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                        String thumnailPath = null;

                        // Runs one extra query per video. The first matching thumbnail row, if
                        // any, gives the path; otherwise the path stays null.
                        thumnailCursor = context.getContentResolver().query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                proThumnail,
                                MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                                null,
                                null);

                        if (thumnailCursor != null && thumnailCursor.moveToFirst()) {
                            thumnailPath = thumnailCursor.getString(thumnailCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        }
                        // Closed and nulled on each pass, so the finally block only closes a
                        // cursor left open by an exception.
                        if (thumnailCursor != null) {
                            thumnailCursor.close();
                            thumnailCursor = null;
                        }

                        VideoInfoBean video = new VideoInfoBean(id, data, width, height, dateModified, duration, thumnailPath);

                        videos.add(video);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                XmLogger2.logError("VideoFetcher", e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (thumnailCursor != null)
                    thumnailCursor.close();
            }
        }
        sortVideos();

        return videos;
    }

    /**
     * check 缓存中没有缩略图的数据
     */
    public void cacheMissingThumbnails() {
        Cursor cursor = null;
        try {
            // A null projection returns all columns and no duration filter applies, so this scans
            // every video, short ones included. Any exception ends the whole scan and is only
            // printed.
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.TITLE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Rows whose file is gone are skipped, so no thumbnail is made for them.
                if (!fileExists(path)) {
                    continue;
                }
                String[] proThumnail = new String[]{
                        MediaStore.Video.Thumbnails.DATA,
                        MediaStore.Video.Thumbnails.VIDEO_ID,
                };
                String thumnail = "";
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                Cursor thumnailCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, proThumnail, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                try {
                    if (thumnailCursor.moveToFirst()) {
                        thumnail = thumnailCursor.getString(thumnailCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                } finally {
                    if (thumnailCursor != null) {
                        thumnailCursor.close();
                    }
                }
                // The image cache is keyed by the video's path, so a thumbnail saved here on an
                // earlier run is found and not generated again.
                if (TextUtils.isEmpty(thumnail)) {
                    File file = ImageManager.from(context).getDownloadedFilePathByUrl(path);
                    if ((file == null || !file.exists())) {
                        //生成新缩略图
                        thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
                        //缓存缩略图
                        ImageManager.from(context).saveBitmapToLocalFile(path, thumbnail);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }
}
