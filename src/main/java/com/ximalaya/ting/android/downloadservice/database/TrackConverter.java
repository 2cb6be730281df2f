/*
 * Maps a Track to and from one row of the download track table. fillValues writes the track's own
 * fields and, when present, its announcer and album. fromCursor rebuilds a Track from the cursor's
 * current row. updateTableColumns brings an older table up to the columns listed in
 * TrackColumns.COLUMN_TYPES. Writing a column the table lacks fails in SQLite, so on an older
 * table updateTableColumns has to run before values from fillValues are stored.
 */
package com.ximalaya.ting.android.downloadservice.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Moves a Track, with its album and announcer flattened in, to and from a row of the "newtrack"
 * table.
 */
public class TrackConverter {

    /**
     * Delegates to fillValues unchanged, so both names fill the same columns.
     */
    public static void fillContentValues(Track track, ContentValues values) {
        fillValues(track, values);
    }

    public static void fillValues(Track track, ContentValues cv) {
        // With a null track or a null target nothing is written, and the caller's ContentValues
        // stays as it was.
        if (track == null || cv == null) {
            return;
        }
        // Each value is keyed by its TrackColumns name. A column added here also needs an entry in
        // TrackColumns.COLUMN_TYPES, so that updateTableColumns creates it in older tables, and a
        // matching read in fromCursor.
        cv.put(TrackColumns.DATA_ID, track.getDataId());
        cv.put(TrackColumns.UID, track.getUid());
        cv.put(TrackColumns.TRACK_TITLE, track.getTrackTitle());
        cv.put(TrackColumns.TRACK_TAGS, track.getTrackTags());
        cv.put(TrackColumns.TRACK_INTRO, track.getTrackIntro());
        cv.put(TrackColumns.START_TIME, track.getStartTime());
        cv.put(TrackColumns.SEQUENCE_ID, track.getSequenceId());
        cv.put(TrackColumns.RADIO_ID, track.getRadioId());
        cv.put(TrackColumns.TRACK_COVER_URL_LARGE, track.getCoverUrlLarge());
        cv.put(TrackColumns.TRACK_COVER_URL_MIDDLE, track.getCoverUrlMiddle());
        cv.put(TrackColumns.TRACK_COVER_URL_SMALL, track.getCoverUrlSmall());
        cv.put(TrackColumns.PLAY_URL64_M4A, track.getPlayUrl64M4a());
        cv.put(TrackColumns.PLAY_URL64, track.getPlayUrl64());
        cv.put(TrackColumns.PLAY_URL32, track.getPlayUrl32());
        cv.put(TrackColumns.PLAY_URL24_M4A, track.getPlayUrl24M4a());
        cv.put(TrackColumns.PLAY_PATH_HQ, track.getPlayPathHq());
        cv.put(TrackColumns.DOWNLOAD_URL, track.getDownloadUrl());
        cv.put(TrackColumns.DOWNLOADED_SAVE_FILE_PATH, track.getDownloadedSaveFilePath());
        cv.put(TrackColumns.CREATED_AT, track.getCreatedAt());
        cv.put(TrackColumns.UPDATED_AT, track.getUpdatedAt());
        cv.put(TrackColumns.DISCOUNTED_PRICE, track.getDiscountedPrice());
        cv.put(TrackColumns.PRICE, track.getPrice());
        cv.put(TrackColumns.PRICE_TYPE_ENUM, track.getPriceTypeEnum());
        cv.put(TrackColumns.DOWNLOAD_CREATED, track.getDownloadCreated());
        cv.put(TrackColumns.DOWNLOAD_SIZE, track.getDownloadSize());
        cv.put(TrackColumns.DOWNLOAD_TIME, track.getDownloadTime());
        cv.put(TrackColumns.DOWNLOADED_SIZE, track.getDownloadedSize());
        cv.put(TrackColumns.DOWNLOAD_STATUS, track.getDownloadStatus());
        cv.put(TrackColumns.PLAY_SOURCE, track.getPlaySource());
        cv.put(TrackColumns.DURATION, track.getDuration());
        cv.put(TrackColumns.FAVORITE_COUNT, track.getFavoriteCount());
        // Booleans go in as 1 or 0; fromCursor reads any non-zero value back as true.
        cv.put(TrackColumns.FREE, track.isFree() ? 1 : 0);
        cv.put(TrackColumns.PLAY_COUNT, track.getPlayCount());
        cv.put(TrackColumns.ORDER_POSITON, track.getOrderPositon());
        cv.put(TrackColumns.ORDER_POSITION_IN_ALBUM, track.getOrderPositionInAlbum());
        cv.put(TrackColumns.COMMENT_COUNT, track.getCommentCount());
        cv.put(TrackColumns.ORDER_NUM, track.getOrderNum());
        cv.put(TrackColumns.CHARGE_FILE_SIZE, track.getChargeFileSize());
        cv.put(TrackColumns.SOURCE, track.getSource());
        cv.put(TrackColumns.IS_PAID, track.isPaid() ? 1 : 0);
        cv.put(TrackColumns.BLOCK_NUM, track.getBlockNum());
        cv.put(TrackColumns.BLOCK_INDEX, track.getBlockIndex());
        cv.put(TrackColumns.AUTHORIZED, track.isAuthorized() ? 1 : 0);
        cv.put(TrackColumns.IS_LIKE, track.isLike() ? 1 : 0);
        cv.put(TrackColumns.IS_AUTO_PAUSED, track.isAutoPaused() ? 1 : 0);
        cv.put(TrackColumns.LAST_PLAYED_MILLS, track.getLastPlayedMills());
        cv.put(TrackColumns.TRACK_QUALITY_LEVEL, track.getTrackQualityLevel());
        cv.put(TrackColumns.HIGHEST_QUALITY_LEVEL, track.getHighestQualityLevel());
        cv.put(TrackColumns.DOWNLOAD_QUALITY_LEVEL, track.getDownloadQualityLevel());
        cv.put(TrackColumns.VIDEO_DOWNLOAD_URL, track.getVideoDownloadUrl());
        cv.put(TrackColumns.VIDEO_DOWNLOADED_SAVE_PATH, track.getDownloadedVideoSaveFilePath());
        cv.put(TrackColumns.VIDEO_DOWNLOAD_SIZE, track.getVideoDownloadSize());
        cv.put(TrackColumns.VIDEO_DOWNLOADED_SIZE, track.getVideoDownloadedSize());
        cv.put(TrackColumns.VIDEO_DOWNLOAD_STATUS, track.getVideoDownloadStatus());
        cv.put(TrackColumns.AUTHORIZED_TYPE, track.getAuthorizedType());
        cv.put(TrackColumns.VIP_FREE_TYPE, track.getVipFreeType());
        cv.put(TrackColumns.IS_VIP_FREE, track.isVipFree() ? 1 : 0);

        Announcer announcer = track.getAnnouncer();
        // Without an announcer these five columns are not put at all. An insert then leaves them
        // at the table's defaults, and an update keeps the row's previous announcer values.
        if (announcer != null) {
            cv.put(TrackColumns.ANNOUNCER_ID, announcer.getAnnouncerId());
            cv.put(TrackColumns.NICKNAME, announcer.getNickname());
            cv.put(TrackColumns.AVATAR_URL, announcer.getAvatarUrl());
            cv.put(TrackColumns.FOLLOWER_COUNT, announcer.getFollowerCount());
            cv.put(TrackColumns.VERIFIED, announcer.isVerified() ? 1 : 0);
        }
        SubordinatedAlbum album = track.getAlbum();
        // The album follows the same rule: no album means none of its seven columns are written.
        if (album != null) {
            cv.put(TrackColumns.ALBUM_ID, album.getAlbumId());
            cv.put(TrackColumns.ALBUM_TITLE, album.getAlbumTitle());
            cv.put(TrackColumns.ALBUM_COVER_URL_LARGE, album.getCoverUrlLarge());
            cv.put(TrackColumns.ALBUM_COVER_URL_MIDDLE, album.getCoverUrlMiddle());
            cv.put(TrackColumns.ALBUM_COVER_URL_SMALL, album.getCoverUrlSmall());
            cv.put(TrackColumns.UP_TO_DATE_TIME, album.getUptoDateTime());
            cv.put(TrackColumns.SERIALIZE_STATUS, album.getSerializeStatus());
        }
    }

    /**
     * The track of the cursor's current row; its album and announcer are always set.
     */
    public static Track fromCursor(Cursor c) {
        // Every field is read by column name, not position. Column order in the query does not
        // matter, and a column the cursor lacks reads as null or 0.
        Track track = new Track();
        track.setDataId(getLong(c, TrackColumns.DATA_ID));
        track.setUid(getLong(c, TrackColumns.UID));
        track.setTrackTitle(getString(c, TrackColumns.TRACK_TITLE));
        track.setTrackTags(getString(c, TrackColumns.TRACK_TAGS));
        track.setTrackIntro(getString(c, TrackColumns.TRACK_INTRO));
        track.setStartTime(getString(c, TrackColumns.START_TIME));
        track.setSequenceId(getString(c, TrackColumns.SEQUENCE_ID));
        track.setRadioId(getLong(c, TrackColumns.RADIO_ID));
        track.setCoverUrlLarge(getString(c, TrackColumns.TRACK_COVER_URL_LARGE));
        track.setCoverUrlMiddle(getString(c, TrackColumns.TRACK_COVER_URL_MIDDLE));
        track.setCoverUrlSmall(getString(c, TrackColumns.TRACK_COVER_URL_SMALL));
        track.setPlayUrl64M4a(getString(c, TrackColumns.PLAY_URL64_M4A));
        track.setPlayUrl64(getString(c, TrackColumns.PLAY_URL64));
        track.setPlayUrl32(getString(c, TrackColumns.PLAY_URL32));
        track.setPlayUrl24M4a(getString(c, TrackColumns.PLAY_URL24_M4A));
        track.setPlayPathHq(getString(c, TrackColumns.PLAY_PATH_HQ));
        track.setDownloadUrl(getString(c, TrackColumns.DOWNLOAD_URL));
        track.setDownloadedSaveFilePath(getString(c, TrackColumns.DOWNLOADED_SAVE_FILE_PATH));
        track.setCreatedAt(getLong(c, TrackColumns.CREATED_AT));
        track.setUpdatedAt(getLong(c, TrackColumns.UPDATED_AT));
        track.setDiscountedPrice(getDouble(c, TrackColumns.DISCOUNTED_PRICE));
        track.setPrice(getDouble(c, TrackColumns.PRICE));
        // Integer fields are read as long and cast down to the int their setter takes.
        track.setPriceTypeEnum((int) getLong(c, TrackColumns.PRICE_TYPE_ENUM));
        track.setDownloadCreated(getLong(c, TrackColumns.DOWNLOAD_CREATED));
        track.setDownloadSize(getLong(c, TrackColumns.DOWNLOAD_SIZE));
        track.setDownloadTime(getLong(c, TrackColumns.DOWNLOAD_TIME));
        track.setDownloadedSize(getLong(c, TrackColumns.DOWNLOADED_SIZE));
        track.setDownloadStatus((int) getLong(c, TrackColumns.DOWNLOAD_STATUS));
        track.setPlaySource((int) getLong(c, TrackColumns.PLAY_SOURCE));
        track.setDuration((int) getLong(c, TrackColumns.DURATION));
        track.setFavoriteCount((int) getLong(c, TrackColumns.FAVORITE_COUNT));
        // Non-zero means true: the 1 fillValues writes reads true, while 0, a NULL or a missing
        // column reads false.
        track.setFree(getLong(c, TrackColumns.FREE) != 0);
        track.setPlayCount((int) getLong(c, TrackColumns.PLAY_COUNT));
        track.setOrderPositon((int) getLong(c, TrackColumns.ORDER_POSITON));
        track.setOrderPositionInAlbum((int) getLong(c, TrackColumns.ORDER_POSITION_IN_ALBUM));
        track.setCommentCount((int) getLong(c, TrackColumns.COMMENT_COUNT));
        track.setOrderNum((int) getLong(c, TrackColumns.ORDER_NUM));
        track.setChargeFileSize(getLong(c, TrackColumns.CHARGE_FILE_SIZE));
        track.setSource((int) getLong(c, TrackColumns.SOURCE));
        track.setPaid(getLong(c, TrackColumns.IS_PAID) != 0);
        track.setBlockNum((int) getLong(c, TrackColumns.BLOCK_NUM));
        track.setBlockIndex((int) getLong(c, TrackColumns.BLOCK_INDEX));
        track.setAuthorized(getLong(c, TrackColumns.AUTHORIZED) != 0);
        track.setLike(getLong(c, TrackColumns.IS_LIKE) != 0);
        track.setAutoPaused(getLong(c, TrackColumns.IS_AUTO_PAUSED) != 0);
        track.setLastPlayedMills((int) getLong(c, TrackColumns.LAST_PLAYED_MILLS));
        track.setTrackQualityLevel((int) getLong(c, TrackColumns.TRACK_QUALITY_LEVEL));
        track.setHighestQualityLevel((int) getLong(c, TrackColumns.HIGHEST_QUALITY_LEVEL));
        track.setDownloadQualityLevel((int) getLong(c, TrackColumns.DOWNLOAD_QUALITY_LEVEL));
        track.setVideoDownloadUrl(getString(c, TrackColumns.VIDEO_DOWNLOAD_URL));
        track.setDownloadedVideoSaveFilePath(getString(c, TrackColumns.VIDEO_DOWNLOADED_SAVE_PATH));
        track.setVideoDownloadSize(getLong(c, TrackColumns.VIDEO_DOWNLOAD_SIZE));
        track.setVideoDownloadedSize(getLong(c, TrackColumns.VIDEO_DOWNLOADED_SIZE));
        track.setVideoDownloadStatus((int) getLong(c, TrackColumns.VIDEO_DOWNLOAD_STATUS));
        track.setAuthorizedType((int) getLong(c, TrackColumns.AUTHORIZED_TYPE));
        track.setVipFreeType((int) getLong(c, TrackColumns.VIP_FREE_TYPE));
        track.setVipFree(getLong(c, TrackColumns.IS_VIP_FREE) != 0);

        // Built whether or not the row holds announcer data. A row whose announcer columns are
        // NULL gives id 0, follower count 0, verified false, and a null nickname and avatar.
        Announcer announcer = new Announcer();
        announcer.setAnnouncerId(getLong(c, TrackColumns.ANNOUNCER_ID));
        announcer.setNickname(getString(c, TrackColumns.NICKNAME));
        announcer.setAvatarUrl(getString(c, TrackColumns.AVATAR_URL));
        announcer.setFollowerCount((int) getLong(c, TrackColumns.FOLLOWER_COUNT));
        announcer.setVerified(getLong(c, TrackColumns.VERIFIED) != 0);
        track.setAnnouncer(announcer);

        // Likewise, a row with NULL album columns yields album id 0, serialize status 0, and a
        // null title and cover URLs.
        SubordinatedAlbum album = new SubordinatedAlbum();
        album.setAlbumId(getLong(c, TrackColumns.ALBUM_ID));
        album.setAlbumTitle(getString(c, TrackColumns.ALBUM_TITLE));
        album.setCoverUrlLarge(getString(c, TrackColumns.ALBUM_COVER_URL_LARGE));
        album.setCoverUrlMiddle(getString(c, TrackColumns.ALBUM_COVER_URL_MIDDLE));
        album.setCoverUrlSmall(getString(c, TrackColumns.ALBUM_COVER_URL_SMALL));
        album.setUptoDateTime(getLong(c, TrackColumns.UP_TO_DATE_TIME));
        album.setSerializeStatus((int) getLong(c, TrackColumns.SERIALIZE_STATUS));
        track.setAlbum(album);
        return track;
    }

    /**
     * Every fact of a downloaded track lives in its own row, which fromCursor has read; no other
     * table adds to it.
     */
    public static void fillExtraInfo(SQLiteDatabase db, List<Track> tracks) {
    }

    /**
     * Adds to the table each column of TrackColumns.COLUMN_TYPES that an older table lacks.
     */
    public static void updateTableColumns(SQLiteDatabase db) {
        // Names are lower-cased before the lookup, but the COLUMN_TYPES keys are compared as they
        // are. A key with upper-case letters would miss here, and its ALTER would then fail,
        // because SQLite treats column names case-insensitively and the column already exists.
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + TrackColumns.TABLE_NAME + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a name throws.
            cursor.close();
        }
        for (Map.Entry<String, Integer> column : TrackColumns.COLUMN_TYPES.entrySet()) {
            if (existing.contains(column.getKey())) {
                continue;
            }
            String type;
            int code = column.getValue();
            // Integer and real columns get default 0, so rows that predate the column read 0. Any
            // other code becomes a text column with no default, which getString reads as null.
            if (code == TrackColumns.TYPE_INTEGER) {
                type = " integer default 0";
            } else if (code == TrackColumns.TYPE_REAL) {
                type = " real default 0";
            } else {
                type = " text";
            }
            // One ALTER is issued per missing column, because SQLite's ADD COLUMN takes a single
            // column. A table missing two listed columns gets two statements. The key goes into
            // the SQL unquoted, so keys must be plain identifiers.
            db.execSQL("alter table " + TrackColumns.TABLE_NAME + " add column " + column.getKey() + type);
        }
    }

    /**
     * getColumnIndex gives -1 when the cursor has no such column. That case and a NULL value both
     * give null, which lets fromCursor read narrower projections and older rows.
     */
    private static String getString(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    /**
     * Same rule with 0. A NULL download status reads 0, and a missing paid column reads 0, which
     * becomes false after fromCursor's non-zero test.
     */
    private static long getLong(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? 0 : c.getLong(i);
    }

    /**
     * Same rule for doubles, so an absent or NULL price or discounted price comes back as 0.0.
     */
    private static double getDouble(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? 0 : c.getDouble(i);
    }
}
