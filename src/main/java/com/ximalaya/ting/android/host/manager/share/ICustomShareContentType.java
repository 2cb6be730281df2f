/*
 * Defines integer codes that tag what kind of content is being shared: tracks, albums, users, live
 * rooms, H5 pages, posters, mini programs and more. They are plain int constants, so callers
 * compare them with == and may switch on them. All 51 codes shown are distinct. They cover every
 * value from 11 through 57, plus 63, 64, 65 and 72.
 */
package com.ximalaya.ting.android.host.manager.share;

/**
 * Fields in an interface are implicitly public static final. Any implementing class can use these
 * names unqualified.
 */
public interface ICustomShareContentType {
    public static final int SHARE_TYPE_ACTIVITY = 14;
    /**
     * The listing is not in numeric order: ACTIVITY is 14, ACTIVITY_TRACK 16 and ACTIVITY_VOTE 15.
     * Check the values themselves, not their position, before picking a new code.
     */
    public static final int SHARE_TYPE_ACTIVITY_TRACK = 16;
    public static final int SHARE_TYPE_ACTIVITY_VOTE = 15;
    public static final int SHARE_TYPE_ALBUM = 12;
    public static final int SHARE_TYPE_ALBUM_EARN = 34;
    public static final int SHARE_TYPE_ALBUM_SHARE_FREE = 30;
    public static final int SHARE_TYPE_APP = 25;
    public static final int SHARE_TYPE_COMMUNITY = 42;
    public static final int SHARE_TYPE_COMMUNITY_POST = 43;
    public static final int SHARE_TYPE_COUPON = 28;
    public static final int SHARE_TYPE_CUSTOM_LINK = 23;
    public static final int SHARE_TYPE_CUSTOM_MUSIC = 21;
    public static final int SHARE_TYPE_CUSTOM_VIDEO = 22;
    public static final int SHARE_TYPE_DYNAMIC = 52;
    public static final int SHARE_TYPE_FEED_VIDEO_PLAY = 49;
    public static final int SHARE_TYPE_H5 = 19;
    public static final int SHARE_TYPE_LIVEBROADCAST = 24;
    public static final int SHARE_TYPE_LIVEPERSONAL = 27;
    /**
     * The live variants sit outside the main run. Values 58 to 62 and 66 to 71 are used by no
     * constant here, so the next free number is not simply one above the last line.
     */
    public static final int SHARE_TYPE_LIVE_ENT = 63;
    public static final int SHARE_TYPE_LIVE_KTV = 65;
    public static final int SHARE_TYPE_LIVE_PODCAST = 72;
    public static final int SHARE_TYPE_LIVE_RADIO = 64;
    public static final int SHARE_TYPE_LOCAL_LISTEN = 51;
    public static final int SHARE_TYPE_LYRIC = 53;
    public static final int SHARE_TYPE_MEMBER = 26;
    public static final int SHARE_TYPE_MODEL = 17;
    public static final int SHARE_TYPE_MY_ALBUM = 36;
    public static final int SHARE_TYPE_MY_TRACK = 37;
    public static final int SHARE_TYPE_NEW_TOPIC = 56;
    public static final int SHARE_TYPE_NEW_TOPIC_SIMPLE_WORK = 57;
    public static final int SHARE_TYPE_PICTURE = 33;
    public static final int SHARE_TYPE_POSTER = 45;
    public static final int SHARE_TYPE_QR_CODE = 35;
    public static final int SHARE_TYPE_RADIO = 54;
    public static final int SHARE_TYPE_RANK = 20;
    public static final int SHARE_TYPE_RED_ENVELOP = 29;
    public static final int SHARE_TYPE_SEARCH_HOT_LIST = 47;
    public static final int SHARE_TYPE_SUBJECT = 18;
    public static final int SHARE_TYPE_TOPIC = 55;
    public static final int SHARE_TYPE_TRACK = 11;
    public static final int SHARE_TYPE_TRACK_DUB = 41;
    public static final int SHARE_TYPE_TRACK_DUB_CALL_ACT = 50;
    public static final int SHARE_TYPE_TRACK_DUB_NEW = 46;
    public static final int SHARE_TYPE_TRACK_PAY = 32;
    public static final int SHARE_TYPE_TRACK_READ = 40;
    public static final int SHARE_TYPE_TRACK_TRY_LISTEN = 31;
    public static final int SHARE_TYPE_USER = 13;
    public static final int SHARE_TYPE_VIDEO_PLAY = 38;
    public static final int SHARE_TYPE_WEIKE_COURSE = 39;
    public static final int SHARE_TYPE_WEIKE_SHARE_EARN = 44;
    public static final int SHARE_YPE_MINI_PROGRAM = 48;
}
