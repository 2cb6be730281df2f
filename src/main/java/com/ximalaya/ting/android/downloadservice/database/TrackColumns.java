/*
 * Defines the track table: its name, every column name, numeric type codes, a name-to-type map,
 * and the CREATE statement built from these names. The column constants feed CREATE_TABLE_SQL,
 * while COLUMN_TYPES comes from ColumnTypeMap, which repeats the names as literals; both must be
 * kept in step when columns change. Static fields initialise in declaration order, which matters
 * because ColumnTypeMap reads the TYPE_ codes.
 */
package com.ximalaya.ting.android.downloadservice.database;

import java.util.Map;

/**
 * 数据库track表的字段
 */
public class TrackColumns {
    /**
     * The same name DatabaseManager passes as a literal when it builds the track accessor;
     * changing only one of them points the two at different tables.
     */
    public static final String TABLE_NAME = "newtrack";
    /**
     * These four names are not columns in CREATE_TABLE_SQL.
     */
    public static final String SUBORDINATED_ALBUM = "subordinatedalbum";
    public static final String ANNOUNCER = "announcer";
    public static final String RECORDING_MODEL = "recordingmodel";
    public static final String TRACK = "track";

    /**
     * The type codes are plain static ints, assigned during class initialisation. They must stay
     * declared above COLUMN_TYPES, whose constructor reads them.
     */
    public static int TYPE_TEXT = 0;

    public static int TYPE_INTEGER = 1;

    /**
     * In COLUMN_TYPES, REAL is used only for price and discountedprice.
     */
    public static int TYPE_REAL = 2;

    //SubordinatedAlbum
    public static final String ALBUM_TITLE = "albumtitle";
     /**
      * Album fields are plain columns of the track table, stored beside the track data.
      */
     public static final String ALBUM_COVER_URL_LARGE = "albumcoverurllarge";
    public static final String ALBUM_COVER_URL_MIDDLE = "albumcoverurlmiddle";
    public static final String ALBUM_COVER_URL_SMALL = "albumcoverurlsmall";
    public static final String ALBUM_ID = "albumid";
    public static final String UP_TO_DATE_TIME = "uptodatetime";
    public static final String SERIALIZE_STATUS = "serializestatus";

    //主播
    public static final String AVATAR_URL = "avatarurl";
    /**
     * Announcer fields are also plain columns of this table.
     */
    public static final String NICKNAME = "nickname";
    public static final String FOLLOWER_COUNT = "followercount";
    public static final String ANNOUNCER_ID = "announcerid";
    public static final String VERIFIED = "verified";


  /**
   * starttime, endtime and sequenceid are text columns, even though they are named like numbers.
   */
  public static final String START_TIME = "starttime";
  public static final String END_TIME = "endtime";
  public static final String SEQUENCE_ID = "sequenceid";
    public static final String RADIO_RATE64_TS_URL = "radiorate64tsurl";
    public static final String RADIO_RATE64_AAC_URL = "radiorate64aacurl";
    public static final String RADIO_RATE24_TS_URL = "radiorate24tsurl";
    public static final String RADIO_RATE24_AAC_URL = "radiorate24aacurl";
    public static final String RADIO_NAME = "radioname";
    public static final String RADIO_ID = "radioid"; // 整型
    public static final String PROGRAM_ID = "programid"; // 整型


    // Track
    public static final String TRACK_TITLE = "tracktitle";
    public static final String TRACK_TAGS = "tracktags";
    public static final String TRACK_INTRO = "trackintro";
    public static final String TRACK_COVER_URL_LARGE = "trackcoverurllarge";
    public static final String TRACK_COVER_URL_MIDDLE = "trackcoverurlmiddle";
    public static final String TRACK_COVER_URL_SMALL = "trackcoverurlsmall";
    public static final String PLAY_URL64_M4A = "playurl64m4a";
    public static final String PLAY_URL64 = "playurl64";
    public static final String PLAY_URL32 = "playurl32";
    public static final String DOWNLOAD_URL = "downloadurl";
    public static final String DOWNLOADED_SAVE_FILE_PATH = "downloadedsavefilepath";
    public static final String PLAY_URL24_M4A = "playurl24m4a";
    /**
     * Stored as text in both CREATE_TABLE_SQL and COLUMN_TYPES, unlike the integer playsize64 and
     * playsize32.
     */
    public static final String PLAY_SIZE64_M4A = "playsize64m4a";
    public static final String PLAY_SIZE24_M4A = "playsize24m4a";
    public static final String PLAY_PATH_HQ = "playpathhq";
    public static final String CREATED_AT = "createdat"; // 整型
    public static final String UPDATED_AT = "updatedat"; // 整型
    /**
     * Both price columns are real default 0, so a row inserted without a price reads 0.0 rather
     * than NULL.
     */
    public static final String DISCOUNTED_PRICE = "discountedprice"; // 实数型
    public static final String PRICE = "price"; // 实数型
    public static final String PLAY_SIZE64 = "playsize64"; //整型
    public static final String PLAY_SIZE32 = "playsize32"; // 整型
    public static final String PROTOCOL_VERSION = "protocolversion"; // 整型
    public static final String FAVORITE_COUNT = "favoritecount"; // 整型
    public static final String DOWNLOAD_COUNT = "downloadcount"; // 整型
    public static final String PLAY_COUNT = "playcount"; // 整型
    public static final String ORDER_POSITON = "orderpositon"; // 整型
    public static final String ORDER_POSITION_IN_ALBUM = "orderpositioninalbum"; // 整型
    public static final String COMMENT_COUNT = "commentcount"; // 整型
    public static final String ORDER_NUM = "ordernum"; // 整型
    public static final String CHARGE_FILE_SIZE = "chargefilesize"; // 整型
    public static final String SOURCE = "source"; // 整型
    /**
     * ispaid, blocknum, blockindex and authorized default to 0; islike, isautopaused and
     * lastplayedmills have no default.
     */
    public static final String IS_PAID = "ispaid"; // 整型
    public static final String BLOCK_NUM = "blocknum"; // 整型
    public static final String BLOCK_INDEX = "blockindex"; // 整型
    public static final String AUTHORIZED = "authorized"; // 整型
    public static final String IS_LIKE = "islike"; // 整型
    public static final String LAST_PLAYED_MILLS = "lastplayedmills"; // 整型
    public static final String IS_AUTO_PAUSED = "isautopaused"; // 整型
    /**
     * Integer with no default, so it holds NULL in rows inserted without it.
     */
    public static final String DATA_ID = "dataid"; // 整型
    public static final String UID = "uid"; // 整型
    /**
     * The only column that defaults to 1; every other default in the table is 0.
     */
    public static final String FREE = "free"; // 整型
    public static final String SCHEDULE_ID = "scheduleid"; // 整型
    public static final String PRICE_TYPE_ENUM = "pricetypeenum"; // 整型
    public static final String DURATION = "duration"; // 整型
    /**
     * The download size, downloaded size, status and time have no default and stay NULL until
     * written.
     */
    public static final String DOWNLOAD_SIZE = "downloadsize"; // 整型
    public static final String DOWNLOADED_SIZE = "downloadedsize"; // 整型
    public static final String DOWNLOAD_STATUS = "downloadstatus"; // 整型
    public static final String DOWNLOAD_TIME = "downloadtime"; // 整型
    public static final String PLAY_SOURCE = "playsource"; // 整型
    /**
     * Defaults to 0 in the table.
     */
    public static final String DOWNLOAD_CREATED = "downloadcreated"; // 整型

    // 高清和普清
    public static final String TRACK_QUALITY_LEVEL = "track_quality_level"; // 整型
    public static final String HIGHEST_QUALITY_LEVEL = "highest_quality_level"; // 整型
    public static final String DOWNLOAD_QUALITY_LEVEL = "download_quality_level"; // 整型 下载的清晰度

    /**
     * The video sizes and status default to 0, while the video URL and save path default to NULL.
     */
    public static final String VIDEO_DOWNLOAD_URL = "video_download_url";
    public static final String VIDEO_DOWNLOADED_SAVE_PATH = "video_downloaded_save_path";
    public static final String VIDEO_DOWNLOAD_SIZE = "video_download_size"; // 整型
    public static final String VIDEO_DOWNLOADED_SIZE = "video_downloaded_size"; // 整型

    public static final String AUTHORIZED_TYPE = "authorized_type"; // 整型

    //视频下载状态
    public static final String VIDEO_DOWNLOAD_STATUS = "video_download_status";

    /**
     * Both VIP columns are integers defaulting to 0 in the CREATE statement.
     */
    public static final String VIP_FREE_TYPE = "vip_free_type";

    public static final String IS_VIP_FREE = "is_vip_free";

    /**
     * Built during class initialisation after the TYPE_ fields. Lookups return null for id and for
     * any name ColumnTypeMap does not list.
     */
    public static Map<String, Integer> COLUMN_TYPES = new ColumnTypeMap();




    /**
     * With if not exists, this statement does nothing when the table is already there, so columns
     * added to this string are not added to an existing table. id is an autoincrement primary key,
     * so SQLite does not reuse the ids of deleted rows. Columns without a default are NULL when an
     * insert omits them.
     */
    public static final String CREATE_TABLE_SQL = "create table  if not exists "
            + TABLE_NAME + "(" + "id"


            + " integer primary key autoincrement " + "," + TRACK_TITLE +
            " text, "  + TRACK_TAGS + " text, " + TRACK_INTRO
             + " text, "  + START_TIME + " text, " + SEQUENCE_ID
             + " text, " + RADIO_RATE64_TS_URL + " text, " +
            TRACK_COVER_URL_LARGE + " text, " + TRACK_COVER_URL_MIDDLE +
            " text, " + TRACK_COVER_URL_SMALL + " text, " + RADIO_RATE64_AAC_URL
            + " text, " + RADIO_RATE24_TS_URL + " text, " +
            RADIO_RATE24_AAC_URL + " text, " + RADIO_NAME
            + " text, "  + PLAY_URL64_M4A + " text, " + PLAY_URL64
            + " text, " + PLAY_URL32 + " text, " +
            DOWNLOAD_URL + " text, "  + DOWNLOADED_SAVE_FILE_PATH + " text, "
             + PLAY_URL24_M4A + " text, " + PLAY_SIZE64_M4A + " text, " +
            END_TIME + " text, "  + PLAY_SIZE24_M4A + " text, " + PLAY_PATH_HQ
             + " text, " + UPDATED_AT + " integer, " +
            UID + " integer default 0, " + SCHEDULE_ID + " integer, "
            + CREATED_AT + " integer, " + DISCOUNTED_PRICE + " real default 0, " +
                    DOWNLOAD_CREATED + " integer default 0, " + RADIO_ID + " integer, " + PROGRAM_ID
            + " integer, " + PRICE + " real default 0, " + DOWNLOAD_SIZE +
            " integer, " + DOWNLOAD_TIME + " integer, " + DOWNLOADED_SIZE +
            " integer, " + PLAY_SOURCE + " integer, " + DOWNLOAD_STATUS +
            " integer, " + DURATION + " integer, " + PLAY_SIZE64 +
            " integer, " + PRICE_TYPE_ENUM +
            " integer, " + PLAY_SIZE32 + " integer, " +
                    PROTOCOL_VERSION + " integer default 0, " + FAVORITE_COUNT + " integer, "
            + FREE  + " integer default 1, " + DOWNLOAD_COUNT + " integer, "
            + PLAY_COUNT + " integer, " + ORDER_POSITON + " integer, " +
            ORDER_POSITION_IN_ALBUM + " integer default 0, " + COMMENT_COUNT + " integer, "
            + ORDER_NUM + " integer, " + CHARGE_FILE_SIZE + " integer default 0, " +
            SOURCE + " integer, " + IS_PAID + " integer default 0, " +
            BLOCK_NUM + " integer default 0, " + BLOCK_INDEX + " integer default 0, " +
                    AUTHORIZED + " integer default 0, " + IS_LIKE + " integer, "
            + IS_AUTO_PAUSED + " integer, " + LAST_PLAYED_MILLS + " integer, " + DATA_ID + " integer," + AVATAR_URL + " text,"
            + NICKNAME + " text," + FOLLOWER_COUNT + " integer, " + ANNOUNCER_ID + " integer, " + VERIFIED + " integer, "
            + ALBUM_TITLE + " text, " + ALBUM_COVER_URL_LARGE
            + " text, " + ALBUM_COVER_URL_MIDDLE + " text, " + ALBUM_COVER_URL_SMALL
             + " text," + ALBUM_ID + " integer, " + UP_TO_DATE_TIME + " integer, " + SERIALIZE_STATUS + " integer, "
                    +TRACK_QUALITY_LEVEL+" integer default 0, "+ DOWNLOAD_QUALITY_LEVEL+" integer default 0, "+HIGHEST_QUALITY_LEVEL+" integer default 0, "
            + VIDEO_DOWNLOAD_URL + " text, "
            + VIDEO_DOWNLOADED_SAVE_PATH + " text, "
            + VIDEO_DOWNLOAD_SIZE + " integer default 0, "
            + VIDEO_DOWNLOADED_SIZE + " integer default 0, "
            + AUTHORIZED_TYPE + " integer default 0, "
            + VIDEO_DOWNLOAD_STATUS + " integer default 0, "
            + VIP_FREE_TYPE + " integer default 0, "
            + IS_VIP_FREE + " integer default 0)";
}
