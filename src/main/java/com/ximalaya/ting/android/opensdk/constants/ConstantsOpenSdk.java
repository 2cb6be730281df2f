/*
 * Holds shared flags and constant values: build switches, broadcast action strings, stored-entry
 * names and integer codes marking where playback started. Its final fields are compile-time
 * constants copied into each class that reads them, so changing one means rebuilding those
 * classes. The non-final statics, such as isDebug and HOST_PACKAGE_NAME, are mutable shared state,
 * and every reader sees the latest assignment.
 */
package com.ximalaya.ting.android.opensdk.constants;

public class ConstantsOpenSdk {
    
    public static boolean isDebug = false;
    /**
     * Being final and true, any condition on it is a constant, so javac can drop code guarded by
     * its negation.
     */
    public static final boolean isDnsCache = true;
    public static boolean isLogToFile = false;
    
    public static boolean isSmallApk = false;

    public static boolean isBundleFrameWork = false;
    public static final boolean isBundleDevelopMode = false;

    public static final boolean isNormal = true;
    
  //广播常量
    public static final String PAUSE_PLAYER_ACTION = "com.ximalaya.ting.android.ACTION_PLAY_PAUSE";
    /**
     * Broadcast receivers match actions by exact string, so sender and receiver must use the same
     * constant; the shared package prefix keeps them apart from other apps' actions.
     */
    public static final String START_PLAYER_ACTION = "com.ximalaya.ting.android.ACTION_PLAY_START";
    public static final String UI_INIT_ACTION = "com.ximalaya.ting.android.ACTION_INIT_UI";//创建界面的广播
    public static final String STATE_COMPLETE_ACTION = "com.ximalaya.ting.android.ACTION_COMPLETE";//MediaPlayer播放结束时调用
    
    /**
     * A class name held as text creates no compile-time link, so moving or renaming that class
     * leaves this value stale with no build error.
     */
    public static final String MAIN_COMMONREQUESTM = "com.ximalaya.ting.android.host.manager.request.CommonRequestM";
    
    public static final String PLAN_PLAY_STOP_TIME = "plan_play_stop_time";
    public static final String PLAN_PLAY_STOP_SWITCH = "isOnForPlan";
    public static final String PLAN_PLAY_STOP_SELECTED_INDEX = "delay_minutes_index";
    /**
     * The codes are unsorted and skip values, and they mix small numbers with four-digit ones such
     * as 7001 and 8001; a new code must differ from every existing one, or two sources can't be
     * told apart.
     */
    public static final int PLAY_FROM_NONE = 0;//其它
    public static final int PLAY_FROM_FEED_RECOMMEND = 1;//推荐
    public static final int PLAY_FROM_BARRAGE = 2;//弹幕
    public static final int PLAY_FROM_PAY2LISTEN = 3;//付费精品
    public static final int PLAY_FROM_FEED = 6;//关注页面，动态 播放状态
    public static final int PLAY_FROM_NOVELTY = 8;//新奇页的播放状态
    public static final int PLAY_FROM_SEARCH = 9;//搜索
    public static final int PLAY_FROM_FIND_CLASSIFICATION = 10;// 推荐分类页面
    public static final int PLAY_FROM_FIND_FOCUS_MAP = 11;// 发现轮播图页面
    public static final int PLAY_FROM_FIND_ANCHOR = 12;// 推荐分类推荐主播页面
    public static final int PLAY_FROM_RANK = 13;// 推荐排行榜页面
    public static final int PLAY_FROM_FIND_RECOMMEND = 15;// 发现推荐页的播放来源
    public static final int PLAY_FROM_DOWNLOAD_ALBUM =16;//专辑合并页面
    public static final int PLAY_FROM_DOWNLOAD_SOUND= 17;//实体声音合并页面
    public static final int PLAY_FROM_ENJOY_MODE= 8001;//儿童模式
    public static final int PLAY_FROM_PLAY_HISTORY = 18;//历史页面
    public static final int PLAY_FROM_KID_MODE_TRACK= 7001;//儿童页面单个声音
    public static final int PLAY_FROM_KID_MODE_PICTURE_BOOK= 7002;//儿童页面的绘本
    public static final int PLAY_FROM_ACTIVITY= 19;// 活动页面
    public static final int PLAY_FROM_PUSH = 21;// 推送
    public static final int PLAY_FROM_FIND_GUESS_YOU_LIKE = 26;// 发现猜你喜欢
    public static final int PLAY_FROM_LISTEN_LIST = 14;
    public static final int PLAY_FROM_TAB_SOUND = 23;// 唯听声音
    public static final int PLAY_FROM_TAB_ALBUM = 24;// 唯听专辑
    public static final int PLAY_FROM_ALBUM_RECOMMEND = 22;//唯听专辑推荐
    public static final int PLAY_FROM_ONE_KEY_PLAY = 31;//一键推荐
    public static final int PLAY_FROM_LISTEN_HEAD_LINE=32;//听头条
    public static final int PLAY_FROM_HICAR = 33;
    public static final int PLAY_FROM_LISTEN_SCENE = 34; // 听场景
    public static final int PLAY_FROM_OTHER = 99;//其它
    /**
     * Belongs to a different family from the play-source codes: its value 1 equals
     * PLAY_FROM_FEED_RECOMMEND, so comparing the two means nothing.
     */
    public static final int CHANNEL_TYPE_DAILY_NEWS = 1;//日报新闻channelid
    /**
     * These are non-final, so any runtime assignment changes the name that all later readers use.
     */
    public static String ONE_KEY_LISTEN_REC_TRACK= "oneKeyTrack";//一键推荐录音文件名
    public static String NEW_ONE_KEY_LISTEN_REC_TRACK = "newOneKeyTrack"; //一键推荐Mmkv key
    public static String OPEN_APP_ACTION= "iting://open";//open app的scheme

    //宿主包名
    public static String HOST_PACKAGE_NAME = "com.ximalaya.friend";
    
    // 是否使用新播放页
    public static final boolean DEFALUT_USE_NEW_PLAY_FRA = false;
    
}
