/*
 * Maps track-table column names to their storage type codes from TrackColumns: TYPE_TEXT,
 * TYPE_INTEGER or TYPE_REAL. The map is filled once in the constructor, and TrackColumns builds a
 * single instance as COLUMN_TYPES. Keys are literal strings that repeat the column constants, with
 * types matching CREATE_TABLE_SQL, so a column renamed or retyped there must be changed here as
 * well.
 */
package com.ximalaya.ting.android.downloadservice.database;

import java.util.HashMap;

final class ColumnTypeMap extends HashMap<String, Integer> {
    /**
     * The TYPE_ values are read and boxed when the map is built during TrackColumns static
     * initialisation. Because they are declared above COLUMN_TYPES they already hold 0, 1 and 2.
     * If COLUMN_TYPES were declared first, every entry would store 0, the text code. The
     * autoincrement id column has no entry, so a lookup for it returns null.
     */
    ColumnTypeMap() {
        // Text columns: titles, tags, intro, times, sequence id, cover and play URLs, and save
        // paths.
        this.put("tracktitle", TrackColumns.TYPE_TEXT);
        this.put("tracktags", TrackColumns.TYPE_TEXT);
        this.put("trackintro", TrackColumns.TYPE_TEXT);
        this.put("starttime", TrackColumns.TYPE_TEXT);
        this.put("sequenceid", TrackColumns.TYPE_TEXT);
        this.put("radiorate64tsurl", TrackColumns.TYPE_TEXT);
        this.put("trackcoverurllarge", TrackColumns.TYPE_TEXT);
        this.put("trackcoverurlmiddle", TrackColumns.TYPE_TEXT);
        this.put("trackcoverurlsmall", TrackColumns.TYPE_TEXT);
        this.put("radiorate64aacurl", TrackColumns.TYPE_TEXT);
        this.put("radiorate24tsurl", TrackColumns.TYPE_TEXT);
        this.put("radiorate24aacurl", TrackColumns.TYPE_TEXT);
        this.put("radioname", TrackColumns.TYPE_TEXT);
        this.put("playurl64m4a", TrackColumns.TYPE_TEXT);
        this.put("playurl64", TrackColumns.TYPE_TEXT);
        this.put("playurl32", TrackColumns.TYPE_TEXT);
        this.put("downloadurl", TrackColumns.TYPE_TEXT);
        this.put("downloadedsavefilepath", TrackColumns.TYPE_TEXT);
        this.put("playurl24m4a", TrackColumns.TYPE_TEXT);
        // The two m4a play sizes are text, matching their text columns in CREATE_TABLE_SQL, unlike
        // playsize64 and playsize32, which are integers.
        this.put("playsize64m4a", TrackColumns.TYPE_TEXT);
        this.put("endtime", TrackColumns.TYPE_TEXT);
        this.put("playsize24m4a", TrackColumns.TYPE_TEXT);
        this.put("playpathhq", TrackColumns.TYPE_TEXT);
        this.put("updatedat", TrackColumns.TYPE_INTEGER);
        this.put("uid", TrackColumns.TYPE_INTEGER);
        this.put("scheduleid", TrackColumns.TYPE_INTEGER);
        this.put("createdat", TrackColumns.TYPE_INTEGER);
        // The two prices are the only REAL entries, matching their real default 0 columns.
        this.put("discountedprice", TrackColumns.TYPE_REAL);
        this.put("downloadcreated", TrackColumns.TYPE_INTEGER);
        this.put("radioid", TrackColumns.TYPE_INTEGER);
        this.put("programid", TrackColumns.TYPE_INTEGER);
        this.put("price", TrackColumns.TYPE_REAL);
        this.put("downloadsize", TrackColumns.TYPE_INTEGER);
        this.put("downloadtime", TrackColumns.TYPE_INTEGER);
        this.put("downloadedsize", TrackColumns.TYPE_INTEGER);
        this.put("playsource", TrackColumns.TYPE_INTEGER);
        this.put("downloadstatus", TrackColumns.TYPE_INTEGER);
        this.put("duration", TrackColumns.TYPE_INTEGER);
        this.put("playsize64", TrackColumns.TYPE_INTEGER);
        this.put("pricetypeenum", TrackColumns.TYPE_INTEGER);
        this.put("playsize32", TrackColumns.TYPE_INTEGER);
        this.put("protocolversion", TrackColumns.TYPE_INTEGER);
        this.put("favoritecount", TrackColumns.TYPE_INTEGER);
        // free is an integer flag whose column defaults to 1, the only default of 1 in the table.
        this.put("free", TrackColumns.TYPE_INTEGER);
        this.put("downloadcount", TrackColumns.TYPE_INTEGER);
        this.put("playcount", TrackColumns.TYPE_INTEGER);
        this.put("orderpositon", TrackColumns.TYPE_INTEGER);
        this.put("orderpositioninalbum", TrackColumns.TYPE_INTEGER);
        this.put("commentcount", TrackColumns.TYPE_INTEGER);
        this.put("ordernum", TrackColumns.TYPE_INTEGER);
        this.put("chargefilesize", TrackColumns.TYPE_INTEGER);
        this.put("source", TrackColumns.TYPE_INTEGER);
        this.put("ispaid", TrackColumns.TYPE_INTEGER);
        this.put("blocknum", TrackColumns.TYPE_INTEGER);
        this.put("blockindex", TrackColumns.TYPE_INTEGER);
        this.put("authorized", TrackColumns.TYPE_INTEGER);
        this.put("islike", TrackColumns.TYPE_INTEGER);
        this.put("isautopaused", TrackColumns.TYPE_INTEGER);
        this.put("lastplayedmills", TrackColumns.TYPE_INTEGER);
        // dataid is an integer with no default, so rows inserted without it hold NULL there.
        this.put("dataid", TrackColumns.TYPE_INTEGER);
        // Announcer columns: avatar and nickname are text; follower count, announcer id and the
        // verified flag are integers.
        this.put("avatarurl", TrackColumns.TYPE_TEXT);
        this.put("nickname", TrackColumns.TYPE_TEXT);
        this.put("followercount", TrackColumns.TYPE_INTEGER);
        this.put("announcerid", TrackColumns.TYPE_INTEGER);
        this.put("verified", TrackColumns.TYPE_INTEGER);
        // Album columns follow the same split: title and cover URLs are text; id, up-to-date time
        // and serialize status are integers.
        this.put("albumtitle", TrackColumns.TYPE_TEXT);
        this.put("albumcoverurllarge", TrackColumns.TYPE_TEXT);
        this.put("albumcoverurlmiddle", TrackColumns.TYPE_TEXT);
        this.put("albumcoverurlsmall", TrackColumns.TYPE_TEXT);
        this.put("albumid", TrackColumns.TYPE_INTEGER);
        this.put("uptodatetime", TrackColumns.TYPE_INTEGER);
        this.put("serializestatus", TrackColumns.TYPE_INTEGER);
        // The three quality levels are integers that default to 0 in the table.
        this.put("track_quality_level", TrackColumns.TYPE_INTEGER);
        this.put("highest_quality_level", TrackColumns.TYPE_INTEGER);
        this.put("download_quality_level", TrackColumns.TYPE_INTEGER);
        // Video download columns: URL and save path are text; sizes and status are integers.
        this.put("video_download_url", TrackColumns.TYPE_TEXT);
        this.put("video_downloaded_save_path", TrackColumns.TYPE_TEXT);
        this.put("video_download_size", TrackColumns.TYPE_INTEGER);
        this.put("video_downloaded_size", TrackColumns.TYPE_INTEGER);
        // The authorisation type and both VIP fields are integers defaulting to 0.
        this.put("authorized_type", TrackColumns.TYPE_INTEGER);
        this.put("video_download_status", TrackColumns.TYPE_INTEGER);
        this.put("vip_free_type", TrackColumns.TYPE_INTEGER);
        this.put("is_vip_free", TrackColumns.TYPE_INTEGER);
    }
}
