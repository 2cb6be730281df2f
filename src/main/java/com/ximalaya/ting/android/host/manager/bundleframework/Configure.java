/*
 * Holds the static registry of plug-in bundle models together with the numeric fragment ids (Fid)
 * and activity ids (Aid) that fall inside each bundle's ranges. Class initialization first creates
 * the shared list and map. It then runs the field initializers that build one BundleModel per
 * bundle. Last, a second static block sets each model's id ranges, file names, versions and
 * package prefixes and registers it. getBundleByName scans the list in registration order, while
 * getBundle reads the map, which holds only four of the models. Ids such as LiveFragmentFid's 1001
 * to 1013 sit inside the min/max range given to the bundle they are named after.
 */
package com.ximalaya.ting.android.host.manager.bundleframework;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts only as a container of static state and nested id holders; it has no instance fields or
 * instance methods.
 */
public class Configure {
    /**
     * Registration order of the bundles the second static block configures, 21 in all.
     * getBundleByName walks it front to back. The reference is final, but the list itself can
     * still be changed through this public field.
     */
    public static final List<BundleModel> bundleList;

    /**
     * Keyed by the literal strings passed to put, not by anything read from the model. Only
     * "main", "live", "feed" and "sea" are registered, so getBundle returns null for every other
     * key, even for bundles that getBundleByName can find.
     */
    public final static ArrayMap<String, BundleModel> mBundleMap;
    static {
        // Java runs static field initializers and static blocks in textual order. This block must
        // stay above the later static block, which adds to both collections; the final fields also
        // need a definite assignment before that use, or the class would not compile.
        bundleList = new ArrayList<>();
        mBundleMap = new ArrayMap<>();
    }

    /**
     * Linear search over bundleList that returns the first model whose bundleName field equals the
     * argument exactly, with case-sensitive String.equals. It reads the list, not mBundleMap, so
     * it reaches all 21 registered bundles. For example, getBundle("chat") returns null because
     * that key was never put, while this scan can still reach chatBundleModel. dispatchBundleModel
     * is in neither collection and is never returned.
     */
    @Nullable
    public static BundleModel getBundleByName(String bundleName) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither value reaches the loop.
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        // Cost grows with the list length; with 21 entries a name that matches nothing compares
        // against every model before falling through.
        for (BundleModel bundleModel :
                bundleList) {
            // The loop returns at the first match, so if two entries share a name, the one
            // registered earlier wins.
            if (bundleModel.bundleName.equals(bundleName)) {
                return bundleModel;
            }
        }
        // Reached only when no registered model has a matching name.
        return null;
    }

    /**
     * Fragment ids 17001 to 17006, inside feedBundleModel's 17001 to 18000 range. Unlike the other
     * holders, these fields are not final, so they are not compile-time constants, cannot appear
     * as switch case labels, and any code can reassign them at run time.
     */
    public static class FeedFragmentId {
        public static int DYNAMIC_DETAIL_FRAGMENT = 17001;
        public static int DYNAMIC_DETAIL_FRAGMENT_NEW = 17002;
        public static int CREATE_FIND_DYNAMIC_FRAGMENT = 17003;
        public static int DYNAMIC_TOPIC_DETAIL = 17004;
        public static int DYNAMIC_HOT_TOPIC_LIST_FRAGMENT = 17005;
        public static int DYNAMIC_NEW_TOPIC_DETAIL = 17006;


    }

    /**
     * Ids 14001 to 14006, inside zoneBundleModel's 14001 to 15000 range.
     */
    public static class ZoneFragmentId {
        public static final int COMMUNITY_HOMEPAGE_FRAGMENT = 14001;
        public static final int SELECT_COMMUNITY_FRAGMENT = 14002;
        public static final int TAB_POST_LIST_FRAGMENT = 14003;
        public static final int CREATE_POST_FRAGMENT = 14004;
        public static final int STAR_COMMUNITY_HOMEPAGE_FRAGMENT = 14005;
        public static final int PAID_COMMUNITY_HOMEPAGE_FRAGMENT = 14006;
    }

    /**
     * Ids 15001 to 15004, inside radioBundleModel's 15001 to 16000 range.
     */
    public static class RadioFragmentFid {
        public static final int RADIO_CONTENT_FRAGMENT = 15001;
        public static final int RADIO_LIST_FRAGMENT = 15002;
        public static final int LIVE_PROVINCE_RADIO_FRAGMENT = 15003;
        public static final int RADIO_FRAGMENT = 15004;
    }

    /**
     * Small sequential codes 1 through 6; nothing in this class ties them to a bundle's id range.
     */
    public static class AnchorSkillEntranceId {
        public static final int RECORD = 1;
        public static final int PROGRAMME = 2;
        public static final int PROFIT = 3;
        public static final int LIVING = 4;
        public static final int COMMUNITY = 5;
        public static final int FRESH_GIFT = 6;

    }

    public static class RechargeFragmentFid {
        //钻石充值
        public static final int DIAMOND_RECHARGE    = 7801;
        //金钻兑换
        public static final int DIAMOND_EXCHANGE    = 7802;
    }


    public static class FindFragmentFid {
        public static final int FIND_HOME_FRAGMENT = 14001;
    }

    public static class RNFragmentFid {
        public static final int RN_FRAGMENT = 12001;
    }

    /**
     * Ids 11001 to 11004, inside weikeBundleModel's 11001 to 12000 range.
     */
    public static class WeikeFragmentFid {
        public static final int WEIKE_FRAGMENT_HOME_PAGE = 11001;
        public static final int WEIKE_FRAGMENT_COURSE_DETAIL = 11002;
        public static final int WEIKE_FRAGMENT_LIVE_ROOM = 11003;
        public static final int WEIKE_FRAGMENT_SIMPLE_PLAY = 11004;
    }

    public static class SupportChatFragmentFid {

    }

    /**
     * 9011 and 9012 lie inside the 9001 to 9100 range configured for hybridBundleModel.
     */
    public static class TTSFragmentFid {
        public static final int MAIN_FRAGMENT = 9011;
        public static final int DETAIL_FRAGMENT = 9012;
    }

    /**
     * 9001 and 9002 open hybridBundleModel's range, which at 9001 to 9100 is the only range here
     * spanning 100 ids instead of 1000.
     */
    public static class HybridViewFragmentFid {
        public static final int HYBRID_VIEW_FRAGMENT = 9001;
        public static final int HYBRID_SELECT_PIC_FRAGMENT = 9002;
    }

    /**
     * -50 is negative, so it lies below every min/max range configured in this class; the lowest
     * range starts at 1.
     */
    public static class TestFragmentFid {
        public static final int TEST_FRAGMENT = -50;
    }

    /**
     * Ids 5001 to 5003, inside carBundleModel's 5001 to 6000 range. CarActivityAid reuses 5001
     * because each bundle keeps a separate minAid/maxAid pair, which for car holds the same
     * numbers.
     */
    public static class CarFragmentFid {
        public static final int LOCK_SCREEN_FRAGMENT = 5001;
        public static final int CAR_LIFE_FRAGMENT = 5002;
        public static final int CAR_MYSPIN_MAIN_FRAGMENT = 5003;
    }

    /**
     * 6001 is the first value of smartDeviceBundleModel's 6001 to 7000 activity range.
     */
    public static class SmartDeviceActivityAid {
        public static final int SMART_DEVICE_MAIN_ACTIVITY = 6001;
    }

    /**
     * 7001 opens watchBundleModel's 7001 to 8000 activity range.
     */
    public static class WatchActivityAid {
        public static final int WATCH_MAIN_ACTIVITY = 7001;
    }

    /**
     * Ids 3001 to 3006, inside recordBundleModel's 3001 to 4000 range.
     */
    public static class RecordFragmentFid {
        public static final int RECORD_TRACK_FRAGMENT = 3001;
        public static final int MY_TRACK_FRAGMENT = 3002;
        public static final int RECORD_EDIT_FRAGMENT = 3003;
        public static final int SHARE_TRACK_DIALOG_FRAGMENT = 3004;
        public static final int EDIT_ALBUM_FRAGMENT = 3005;
        public static final int CREATE_ALBUM_FRAGMENT = 3006;
    }

    /**
     * Same number as CarFragmentFid.LOCK_SCREEN_FRAGMENT, but checked against car's aid pair
     * rather than its fid pair.
     */
    public static class CarActivityAid {
        public static final int CAR_LIFE_ACTIVITY = 5001;
    }

    /**
     * Ids 2001 to 2013, inside chatBundleModel's 2001 to 3000 range. The chat model is in
     * bundleList but not in mBundleMap, so only getBundleByName reaches it.
     */
    public static class ChatFragmentFid {
        public static final int NEWS_CENTER_FRAGMENT = 2001;
        public static final int COMMON_NOTICE_FRAGMENT = 2002;
        public static final int TALK_VIEW_FRAGMENT = 2003;
        public static final int GROUP_LIST_FRAGMENT = 2004;
        public static final int GROUP_DETAIL_FRAGMENT = 2005;
        public static final int GROUP_CHAT_VIEW_FRAGMENT = 2006;
        public static final int GROUP_CHAT_SELECT_GROUP_FRAGMENT = 2007;
        public static final int GROUP_CHAT_APPLY_JOIN_FRAGMENT = 2008;
        public static final int PRIVATE_MSG_SETTING_FRAGMENT = 2009;
        public static final int GROUP_TOPIC_LIST_FRAGMENT = 2010;
        public static final int GROUP_NOTICE_LIST_FRAGMENT = 2011;
        public static final int PRIVATE_SESSIONS_FRAGMENT = 2012;
        public static final int COMMENT_AND_LIKE_FRAGMENT = 2013;
    }

    public static class ChatActivityAid {

    }

    public static class LiveActivityAid {

    }

    public static class RecordActivityAid {

    }

    /**
     * Ids inside liveBundleModel's 1001 to 2000 range. The values are not contiguous: 1006 and
     * 1007 are skipped.
     */
    public static class LiveFragmentFid {
        public static final int LIVE_AUDIO_FRAGMENT = 1001;
        public static final int SCENE_LIVES_LIST_FRAGMENT = 1002;
        public static final int LIVE_AUDIO_PLAY_FRAGMENT = 1003;
        public static final int MY_LIVES_FRAGMENT = 1004;
        public static final int SPONSOR_RANK_FRAGMENT = 1005;
        public static final int CATEGORY_LIST_FRAGMENT = 1008;
        public static final int COMPOSE_LIVE_FRAGMENT = 1009;
        public static final int LIVE_ADD_MUSIC_FRAGMENT = 1010;
        public static final int LIVE_CHANNEL_FRAGMENT = 1011;
        public static final int ADMIN_MANAGER_FRAGMENT = 1012;
        public static final int LIVE_RECORD_LIST_FRAGMENT = 1013;
    }

    public static class MainActivityAid {

    }

    /**
     * Ids for mainBundleModel's 1 to 1000 range. They are not in numeric order in the source (29
     * to 32 follow 37), and 2, 27, 28, 33 and 34 are skipped, so check every existing value here
     * before choosing a new one.
     */
    public static class MainFragmentFid {
        public static final int ANCHORSPACE_FRAGMENT = 1;//主播个人空间
        public static final int ALBUM_DETAIL_INTRO_FRAGMENT = 3;//详情
        public static final int SEARCH_FRAGMENT = 4;
        public static final int POST_COMMENT_FRAGMENT = 5;//评论页面
        public static final int ATTENTION_FRAGMENT = 6;
        public static final int BUY_ALBUM_FRAGMENT = 7;
        public static final int MY_ATTENTION_FRAGMENT = 8;
        public static final int BOUGHT_BOTH_FRAGMENT = 9; //我买的我下载的
        public static final int MANAGE_CENTER_FRAGMENT = 10; // 下载完成管理页面管理中心
        public static final int MY_DETAIL_FRAGMENT = 11; // 个人资料
        public static final int MY_WALLET_FRAGMENT = 12;  // 我的钱包
        public static final int FEEDBACK_FRAGMENT = 13;//意见反馈
        public static final int HISTORY_FRAGMENT = 14;    // 播放历史
        public static final int ListenNoteFragment = 15;//听一听
        public static final int HomeFragment = 16; //听首页
        public static final int MySpaceFragment = 17; // 我的
        public static final int SquareFragment = 18; //广场
        public static final int AlbumListFragment = 19; // 专辑列表
        public static final int ALARM_SET_FRAGMENT = 20; // 定时关闭
        public static final int QR_CODE_SHARE_FRAGMENT = 21; // 二维码分享页面
        public static final int REPORT_FRAGMENT = 22; // 举报页面
        public static final int PUSHSET_FRAGMENT = 23; // 推送设置
        public static final int SUBJECT_LIST_FRAGMENT = 24; // 热门专题fragment
        public static final int LISTEN_CALENDAR_FRAGMENT  = 25;//听书日历
        public static final int DOWNLOAD_CACHE_FRAGMENT = 26; // 扫描缓存到本地
        public static final int DOWNLOAD_FRAGMENT = 35; // "下载"模块
        public static final int SETTING_FRAGMENT  = 36;//设置界面
        public static final int CHOOSE_RESOURCE_PAGE = 38;
        //一键播放
        public static final int ONE_KEY_PLAYFRAGMENT = 37;
        public static final int PLAY_FRAGMENT = 29;
        public static final int FIND_FRIEND_FRAGMENT = 30;
        public static final int DYNAMIC_MESSAGE_FRAGMENT = 31;

        public static final int RECHARGE_FRAGMENT = 32;

        public static final int HOME_PAGE_FRAGMENT = 38;
        // 推荐专辑的列表
        public static final int RECOMMEND_FRAGMENT = 39;
        public static final int RICH_PLAYFRAGMENT = 40;

        public static final int DUB_BINGRECOMMEND_SUB_TAB_FRAGMENT = 41;
        // 精选正在更新的关注页面
        public static final int FIND_TAB_FOLLOW_FRAGMENT = 42;
        public static final int DYNAMIC_DETAIL_FRAGMENT = 43;
        public static final int VIDEO_PLAY_FRAGMENT = 44;

        public static final int COMMENT_LIST_FRAGMENT = 45;
        //防沉迷溢出提醒页面
        public static final int CHILD_PROTECTION_REMIND_FRAGMENT = 46;
    }

    public static class SupportChatActivityAid {

    }

    /**
     * 22001 opens musicBundleModel's 22001 to 23000 range.
     */
    public static class MusicFragmentId {
        public static final int ADD_MUSIC_FRAGMENT = 22001;
    }

    /**
     * 9011 lies within hybridBundleModel's 9001 to 9100 activity range. It shares its value with
     * TTSFragmentFid.MAIN_FRAGMENT, as CarActivityAid does with CarFragmentFid, because fid and
     * aid ranges are kept as separate pairs.
     */
    public static class TTSActivityAid {
        public static final int SHARE_ACTIVITY = 9011;
    }

    /**
     * Every model is built here as a static field initializer, before the static block below runs,
     * so that block only sets further fields on objects that already exist. dispatchBundleModel is
     * the one model never added to bundleList or mBundleMap; code can reach it only through this
     * field.
     */
    public static final BundleModel dispatchBundleModel = new BundleModel("dispatch_bundle", "patch.jar");
    /**
     * The constructor receives two strings per model; the block below then overwrites or adds the
     * remaining settings field by field.
     */
    public static final BundleModel mainBundleModel = new BundleModel("main", "main.so");
    public static final BundleModel liveBundleModel = new BundleModel("live", "live.so");
    public static final BundleModel chatBundleModel = new BundleModel("chat", "chat.so");
    public static final BundleModel recordBundleModel = new BundleModel("record", "record.so");
    public static final BundleModel carBundleModel = new BundleModel("car", "car.so");
    public static final BundleModel smartDeviceBundleModel = new BundleModel("smartdevice", "smartdevice.so");
    public static final BundleModel watchBundleModel = new BundleModel("watch", "watch.so");
    public static final BundleModel hybridBundleModel = new BundleModel("hybridView", "hybridView.apk");
    public static final BundleModel supportChatBundleModel = new BundleModel("supportchat", "supportchat.so");
    public static final BundleModel weikeBundleModel = new BundleModel("weike", "weike.so");
    public static final BundleModel videoBundleModel = new BundleModel("video", "video.so");
    public static final BundleModel rnBundleModel = new BundleModel("reactnative", "reactnative.so");
    public static final BundleModel zoneBundleModel = new BundleModel("zone", "zone.so");
    public static final BundleModel radioBundleModel = new BundleModel("radio", "radio.so");
    public static final BundleModel aliAuthBundleModel = new BundleModel("aliauth", "aliauth.so");
    public static final BundleModel feedBundleModel = new BundleModel("feed", "feed.so");
    public static final BundleModel seaBundleModel = new BundleModel("sea", "sea.so");
    public static final BundleModel rnUnionPayBundleModel = new BundleModel("rnunionpay", "rnunionpay.so");
    public static final BundleModel musicBundleModel = new BundleModel("music", "music.so");
    public static final BundleModel loginBundleModel = new BundleModel("login", "login.so");
    public static final BundleModel shootBundleModel = new BundleModel("shoot", "shoot.so");


    static {
        /**
         * dispatchBundleModel
         */
        dispatchBundleModel.dexFileName = "dispatch.jar";
        // dispatchBundleModel gets a package prefix, a version and a patch name, but no fid or aid
        // range, so none of the holder ids above fall to it.
        dispatchBundleModel.packageNameList.add("com.ximalaya.ting.android");
        dispatchBundleModel.version = "125.0";
        // Assigns the same String reference, so localVersion starts equal to version at "125.0".
        dispatchBundleModel.localVersion = dispatchBundleModel.version;
        dispatchBundleModel.patchBundleName = "dispatch.jar";


        /**
         * mainBundleModel
         */
        mainBundleModel.dexFileName = "main.apk";
        mainBundleModel.patchBundleName = "main_patch.jar";
        // From here on, each bundle gets one min/max pair for fragment ids and another for
        // activity ids. All pairs below are disjoint and leave gaps, such as 4001 to 5000 and 8001
        // to 9000, that no bundle covers. A new range must avoid every existing pair.
        mainBundleModel.minFid = 1;
        mainBundleModel.maxFid = 1000;
        mainBundleModel.minAid = 1;
        mainBundleModel.maxAid = 1000;
        mainBundleModel.isDl = true;
        mainBundleModel.version = "125.0";
        mainBundleModel.buildIn = true;
        mainBundleModel.packageNameList.add("com.ximalaya.ting.android.main");
        mainBundleModel.applicationClassName = "com.ximalaya.ting.android.main.MainApplication";
        // bundleList.add and mBundleMap.put are separate steps. A model added only to the list, as
        // is every bundle except main, live, feed and sea, stays invisible to getBundle.
        bundleList.add(mainBundleModel);
        // The key is written out by hand; it must match what callers pass to getBundle, because
        // nothing derives it from the model.
        mBundleMap.put("main", mainBundleModel);

        /**
         * liveBundleModel
         */
        liveBundleModel.dexFileName = "live.apk";
        liveBundleModel.patchBundleName = "live_patch.jar";
        liveBundleModel.minFid = 1001;
        liveBundleModel.maxFid = 2000;
        liveBundleModel.minAid = 1001;
        liveBundleModel.maxAid = 2000;
        liveBundleModel.isDl = true;
        liveBundleModel.version = "125.0";
        liveBundleModel.buildIn = true;
        liveBundleModel.packageNameList.add("com.ximalaya.ting.android.live");
        // A bundle's packageNameList can hold any number of prefixes; live lists its own package
        // followed by several outside library packages.
        liveBundleModel.packageNameList.add("com.zego.zegoliveroom");
        liveBundleModel.packageNameList.add("com.zego.ve");
        liveBundleModel.packageNameList.add("com.zego.zegoavkit2");
        liveBundleModel.packageNameList.add("com.opensource.svgaplayer");
        liveBundleModel.applicationClassName = "com.ximalaya.ting.android.live.conchmodeule.ConchLiveApplication";
        bundleList.add(liveBundleModel);
        mBundleMap.put("live", liveBundleModel);

        /**
         * chatBundleModel
         */
        chatBundleModel.dexFileName = "chat.apk";
        chatBundleModel.patchBundleName = "chat_patch.jar";
        chatBundleModel.minFid = 2001;
        chatBundleModel.maxFid = 3000;
        chatBundleModel.minAid = 2001;
        chatBundleModel.maxAid = 3000;
        chatBundleModel.isDl = true;
        chatBundleModel.version = "125.0";
        chatBundleModel.buildIn = true;
        chatBundleModel.packageNameList.add("com.ximalaya.ting.android.chat");
        chatBundleModel.applicationClassName = "com.ximalaya.ting.android.chat.ChatApplication";
        // No mBundleMap.put follows, so getBundle("chat") returns null.
        bundleList.add(chatBundleModel);

        /**
         * recordBundleModel
         */
        recordBundleModel.dexFileName = "record.apk";
        recordBundleModel.patchBundleName = "record_patch.jar";
        recordBundleModel.minFid = 3001;
        recordBundleModel.maxFid = 4000;
        recordBundleModel.minAid = 3001;
        recordBundleModel.maxAid = 4000;
        recordBundleModel.isDl = true;
        recordBundleModel.buildIn =true;
        recordBundleModel.version = "125.0";
        // copyLibsOnClassLoaderInit is set true only for record, video, reactnative, aliauth,
        // feed, sea, rnunionpay and shoot; every other model keeps whatever value BundleModel
        // gives it.
        recordBundleModel.copyLibsOnClassLoaderInit = true;
        recordBundleModel.packageNameList.add("com.ximalaya.ting.android.record");
        recordBundleModel.applicationClassName = "com.ximalaya.ting.android.record.RecordApplication";
        bundleList.add(recordBundleModel);

        /**
         * carBundleModel
         */
        carBundleModel.dexFileName = "car.apk";
        carBundleModel.patchBundleName = "car_patch.jar";
        carBundleModel.minFid = 5001;
        carBundleModel.maxFid = 6000;
        carBundleModel.minAid = 5001;
        carBundleModel.maxAid = 6000;
        carBundleModel.isDl = true;
        carBundleModel.patchBundleName = "car_patch.jar";
        // buildIn is false for car, smartdevice, watch, supportchat, aliauth, rnunionpay and
        // shoot. All of these except rnunionpay also get a summary and a size in this block.
        carBundleModel.buildIn = false;
        carBundleModel.version = "125.0";
        carBundleModel.summary = "车载应用";
        carBundleModel.size = 1.5f;
        carBundleModel.packageNameList.add("com.ximalaya.ting.android.car");
        carBundleModel.applicationClassName = "com.ximalaya.ting.android.car.CarApplication";
        bundleList.add(carBundleModel);

        /**
         * smartDeviceBundleModel
         */
        smartDeviceBundleModel.dexFileName = "smartdevice.apk";
        smartDeviceBundleModel.patchBundleName = "smartdevice_patch.jar";
        smartDeviceBundleModel.minFid = 6001;
        smartDeviceBundleModel.maxFid = 7000;
        smartDeviceBundleModel.minAid = 6001;
        smartDeviceBundleModel.maxAid = 7000;
        smartDeviceBundleModel.isDl = true;
        smartDeviceBundleModel.buildIn = false;
        smartDeviceBundleModel.version = "125.0";
        smartDeviceBundleModel.summary = "智能硬件";
        smartDeviceBundleModel.size = 3.0f;
        smartDeviceBundleModel.packageNameList.add("com.ximalaya.ting.android.smartdevice");
        smartDeviceBundleModel.applicationClassName = "com.ximalaya.ting.android.smartdevice.SmartDeviceApplication";
        bundleList.add(smartDeviceBundleModel);

        /**
         * watchBundleModel
         */
        watchBundleModel.dexFileName = "watch.apk";
        watchBundleModel.patchBundleName = "watch_patch.jar";
        watchBundleModel.minFid = 7001;
        watchBundleModel.maxFid = 8000;
        watchBundleModel.minAid = 7001;
        watchBundleModel.maxAid = 8000;
        watchBundleModel.isDl = true;
        watchBundleModel.buildIn = false;
        watchBundleModel.version = "125.0";
        watchBundleModel.summary = "智能手表";
        watchBundleModel.size = 0.7f;
        watchBundleModel.packageNameList.add("com.ximalaya.ting.android.watch");
        watchBundleModel.applicationClassName = "com.ximalaya.ting.android.watch.WatchApplication";
        bundleList.add(watchBundleModel);

        /**
         * hybridBundleModel
         */
        // hybridView必是apk
        hybridBundleModel.minFid = 9001;
        hybridBundleModel.maxFid =  9100;
        hybridBundleModel.minAid = 9001;
        hybridBundleModel.maxAid = 9100;
        // hybrid is the only entry in bundleList with isDl false. It gets no dexFileName,
        // patchBundleName or version in this block, so those fields keep whatever BundleModel's
        // constructor or defaults leave.
        hybridBundleModel.isDl = false;
        hybridBundleModel.buildIn = true;
        hybridBundleModel.packageNameList.add("com.ximalaya.ting.android.host.hybridviewmodule");
        hybridBundleModel.applicationClassName = "com.ximalaya.ting.android.host.hybridviewmodule.HybridViewApplication";
        bundleList.add(hybridBundleModel);

        /**
         * supportChatBundleModel
         */
        supportChatBundleModel.dexFileName = "supportchat.apk";
        supportChatBundleModel.patchBundleName = "supportchat_patch.jar";
        supportChatBundleModel.minFid = 10001;
        supportChatBundleModel.maxFid = 11000;
        supportChatBundleModel.minAid = 10001;
        supportChatBundleModel.maxAid = 11000;
        supportChatBundleModel.summary = "播放语音消息";
        supportChatBundleModel.size = 0.3f;
        supportChatBundleModel.isDl = true;
        supportChatBundleModel.version = "125.0";
        supportChatBundleModel.buildIn = false;
        supportChatBundleModel.packageNameList.add("com.ximalaya.ting.android.supportchat");
        supportChatBundleModel.applicationClassName = "com.ximalaya.ting.android.supportchat.SupportChatApplication";
        bundleList.add(supportChatBundleModel);

        /**
         * weikeBundleModel
         */
        weikeBundleModel.dexFileName = "weike.apk";
        weikeBundleModel.patchBundleName = "weike_patch.jar";
        weikeBundleModel.minFid = 11001;
        weikeBundleModel.maxFid = 12000;
        weikeBundleModel.minAid = 11001;
        weikeBundleModel.maxAid = 12000;
        weikeBundleModel.isDl = true;
        weikeBundleModel.version = "125.0";
        weikeBundleModel.buildIn = true;
        // preDownloadNotBuildBundle is set only on weike, which is built in, and on rnunionpay,
        // which is not.
        weikeBundleModel.preDownloadNotBuildBundle = true;
        weikeBundleModel.summary = "直播微课";
        weikeBundleModel.size = 1.2f;
        weikeBundleModel.packageNameList.add("com.ximalaya.ting.android.weike");
        weikeBundleModel.applicationClassName = "com.ximalaya.ting.android.weike.WeikeApplication";
        bundleList.add(weikeBundleModel);

        /**
         * videoBundleModel
         */
        videoBundleModel.dexFileName = "video.apk";
        videoBundleModel.patchBundleName = "video_patch.jar";
        videoBundleModel.minFid = 12001;
        videoBundleModel.maxFid = 13000;
        videoBundleModel.minAid = 12001;
        videoBundleModel.maxAid = 13000;
        videoBundleModel.isDl = true;
        videoBundleModel.version = "125.0";
        videoBundleModel.buildIn = true;
        videoBundleModel.copyLibsOnClassLoaderInit = true;
        videoBundleModel.packageNameList.add("com.ximalaya.ting.android.video");
        // video adds a second, outside package prefix after its own, the same pattern used by
        // live, reactnative, aliauth, rnunionpay and shoot.
        videoBundleModel.packageNameList.add("tv.danmaku.ijk.media.player");
        videoBundleModel.applicationClassName = "com.ximalaya.ting.android.video.VideoApplication";
        bundleList.add(videoBundleModel);

        /**
         * rnBundleModel
         */
        rnBundleModel.dexFileName = "reactnative.apk";
        rnBundleModel.patchBundleName = "reactnative_patch.jar";
        rnBundleModel.minFid = 13001;
        rnBundleModel.maxFid = 14000;
        rnBundleModel.minAid = 13001;
        rnBundleModel.maxAid = 14000;
        rnBundleModel.isDl = true;
        rnBundleModel.version = "125.0";
        rnBundleModel.buildIn = true;
        // resourcePrefixList gets entries only for reactnative ("rn_", "node_modules_") and
        // rnunionpay ("rnup_"). The three prefixes are distinct, and none is a leading part of
        // another.
        rnBundleModel.resourcePrefixList.add("rn_");
        rnBundleModel.resourcePrefixList.add("node_modules_");

        // packageName, separate from packageNameList, is set only for reactnative, rnunionpay,
        // music, login and shoot.
        rnBundleModel.packageName = "com.ximalaya.ting.android.reactnative.application";
        rnBundleModel.copyLibsOnClassLoaderInit = true;
        rnBundleModel.packageNameList.add("com.ximalaya.ting.android.reactnative");
        rnBundleModel.packageNameList.add("com.facebook.react");
        rnBundleModel.applicationClassName = "com.ximalaya.ting.android.reactnative.RNApplication";
        bundleList.add(rnBundleModel);

        /**
         * zoneBundleModel
         */
        zoneBundleModel.dexFileName = "zone.apk";
        zoneBundleModel.patchBundleName = "zone_patch.jar";
        zoneBundleModel.minFid = 14001;
        zoneBundleModel.maxFid = 15000;
        zoneBundleModel.minAid = 14001;
        zoneBundleModel.maxAid = 15000;
        zoneBundleModel.isDl = true;
        zoneBundleModel.version = "125.0";
        zoneBundleModel.buildIn = true;
        zoneBundleModel.packageNameList.add("com.ximalaya.ting.android.zone");

        zoneBundleModel.applicationClassName = "com.ximalaya.ting.android.zone.ZoneApplication";
        bundleList.add(zoneBundleModel);

        /**
         * 电台bundle
         */
        radioBundleModel.dexFileName="radio.apk";
        radioBundleModel.patchBundleName="radio_patch.jar";
        radioBundleModel.minFid = 15001;
        radioBundleModel.maxFid = 16000;
        radioBundleModel.minAid = 15001;
        radioBundleModel.maxAid = 16000;
        radioBundleModel.isDl = true;
        radioBundleModel.version = "125.0";
        radioBundleModel.buildIn = true;
        radioBundleModel.packageNameList.add("com.ximalaya.ting.android.radio");

        radioBundleModel.applicationClassName = "com.ximalaya.ting.android.radio.RadioApplication";
        bundleList.add(radioBundleModel);

        /**
         * 阿里实人认证
         */
        aliAuthBundleModel.patchBundleName="aliauth_patch.jar";
        aliAuthBundleModel.dexFileName="aliauth.apk";
        aliAuthBundleModel.minFid=16001;
        aliAuthBundleModel.maxFid=17000;
        aliAuthBundleModel.minAid=16001;
        aliAuthBundleModel.maxAid=17000;
        aliAuthBundleModel.isDl=true;
        aliAuthBundleModel.version = "125.0";
        aliAuthBundleModel.buildIn=false;
        aliAuthBundleModel.summary = "实人认证";
        aliAuthBundleModel.size = 2;
        aliAuthBundleModel.copyLibsOnClassLoaderInit = true;
        aliAuthBundleModel.packageNameList.add("com.ximalaya.ting.android.aliauth");
        aliAuthBundleModel.packageNameList.add("com.alibaba.security");
        aliAuthBundleModel.packageNameList.add("com.alibaba.wireless");
        aliAuthBundleModel.applicationClassName = "com.ximalaya.ting.android.aliauth.AliAuthApplication";
        bundleList.add(aliAuthBundleModel);

        /**
         * 发现
         */
        feedBundleModel.minFid=17001;
        feedBundleModel.maxFid=18000;
        feedBundleModel.dexFileName="feed.apk";
        feedBundleModel.patchBundleName="feed_patch.jar";
        feedBundleModel.minAid = 17001;
        feedBundleModel.maxAid = 18000;
        feedBundleModel.isDl=true;
        feedBundleModel.version="125.0";
        feedBundleModel.buildIn=true;
        feedBundleModel.copyLibsOnClassLoaderInit = true;
        feedBundleModel.packageNameList.add("com.ximalaya.ting.android.feed");
        feedBundleModel.applicationClassName = "com.ximalaya.ting.android.feed.FeedApplication";
        bundleList.add(feedBundleModel);
        // feed and sea are the only entries after live that are also put into mBundleMap.
        mBundleMap.put("feed", feedBundleModel);

        /**
         * 碎片bundle
         */
        seaBundleModel.minFid = 19001;
        seaBundleModel.maxFid = 20000;
        seaBundleModel.dexFileName="sea.apk";
        seaBundleModel.patchBundleName="sea_patch.jar";
        seaBundleModel.minAid = 19001;
        seaBundleModel.maxAid = 20000;
        seaBundleModel.isDl=true;
        seaBundleModel.version="125.0";
        seaBundleModel.buildIn=true;
        seaBundleModel.copyLibsOnClassLoaderInit=true;
        seaBundleModel.packageNameList.add("com.ximalaya.ting.android.sea");
        seaBundleModel.applicationClassName = "com.ximalaya.ting.android.sea.SeaApplication";
        bundleList.add(seaBundleModel);
        // Fourth and last key in mBundleMap; getBundle can return only main, live, feed or sea.
        mBundleMap.put("sea", seaBundleModel);


        /**
         * 银联支付-RN单独kit打包
         */
        rnUnionPayBundleModel.patchBundleName="rnunionpay_patch.jar";
        rnUnionPayBundleModel.dexFileName="rnunionpay.apk";
        rnUnionPayBundleModel.minFid=18001;
        rnUnionPayBundleModel.maxFid=19000;
        rnUnionPayBundleModel.minAid=18001;
        rnUnionPayBundleModel.maxAid=19000;
        rnUnionPayBundleModel.isDl=true;
        rnUnionPayBundleModel.version = "125.0";
        rnUnionPayBundleModel.buildIn=false;
        rnUnionPayBundleModel.preDownloadNotBuildBundle=true;
        rnUnionPayBundleModel.resourcePrefixList.add("rnup_");
        rnUnionPayBundleModel.packageName = "com.ximalaya.ting.android.rnunionpay.application";
        rnUnionPayBundleModel.copyLibsOnClassLoaderInit = true;
        rnUnionPayBundleModel.packageNameList.add("com.ximalaya.ting.android.rnunionpay");
        rnUnionPayBundleModel.packageNameList.add("com.unionpay");
        rnUnionPayBundleModel.applicationClassName = "com.ximalaya.ting.android.rnunionpay.RNUnionPayApplication";
        bundleList.add(rnUnionPayBundleModel);


        /**
         * 配乐
         */
        musicBundleModel.dexFileName="music.apk";
        musicBundleModel.patchBundleName="music_patch.jar";
        musicBundleModel.minFid=22001;
        musicBundleModel.maxFid=23000;
        musicBundleModel.minAid=22001;
        musicBundleModel.maxAid=23000;
        musicBundleModel.isDl=true;
        // Most bundles carry "125.0"; music, login and shoot use "227.0", "268.0" and "299.0".
        // These strings are stored as given, with no parsing or comparison in this class.
        musicBundleModel.version="227.0";
        musicBundleModel.buildIn=true;
        musicBundleModel.summary = "配乐";
        musicBundleModel.packageNameList.add("com.ximalaya.ting.android.music");
        musicBundleModel.applicationClassName = "com.ximalaya.ting.android.music.MusicApplication";
        musicBundleModel.packageName = "com.ximalaya.ting.android.music.application";
        bundleList.add(musicBundleModel);


        /**
         * 登录
         */
        loginBundleModel.patchBundleName="login_patch.jar";
        loginBundleModel.dexFileName="login.apk";
        // login's 25001 to 26000 range is the highest here; shoot, registered after it, uses the
        // lower 23001 to 24000.
        loginBundleModel.minFid=25001;
        loginBundleModel.maxFid=26000;
        loginBundleModel.minAid=25001;
        loginBundleModel.maxAid=26000;
        loginBundleModel.isDl=true;
        loginBundleModel.version="268.0";
        loginBundleModel.summary="登录";
        loginBundleModel.buildIn=true;
        loginBundleModel.packageNameList.add("com.ximalaya.ting.android.login");
        loginBundleModel.applicationClassName = "com.ximalaya.ting.android.account.LoginApplication";
        loginBundleModel.packageName = "com.ximalaya.ting.android.login.application";
        bundleList.add(loginBundleModel);

        /**
         * 拍照
         */
        shootBundleModel.dexFileName="shoot.apk";
        shootBundleModel.patchBundleName="shoot_patch.jar";
        shootBundleModel.minFid=23001;
        shootBundleModel.maxFid=24000;
        shootBundleModel.minAid=23001;
        shootBundleModel.maxAid=24000;
        shootBundleModel.isDl=true;
        shootBundleModel.version="299.0";
        shootBundleModel.buildIn=false;
        // bundleLoadModel is set only for shoot; every other model leaves it untouched.
        shootBundleModel.bundleLoadModel="net";
        shootBundleModel.summary = "拍摄工具";
        shootBundleModel.size = 6.2f;
        shootBundleModel.copyLibsOnClassLoaderInit = true;
        shootBundleModel.packageNameList.add("com.ximalaya.ting.android.shoot");
        shootBundleModel.packageNameList.add("com.meicam");
        shootBundleModel.packageNameList.add("com.cdv");
        shootBundleModel.applicationClassName = "com.ximalaya.ting.android.shoot.ShootApplication";
        shootBundleModel.packageName = "com.ximalaya.ting.android.shoot.application";
        // Last registration: bundleList now holds 21 models and mBundleMap holds 4.
        bundleList.add(shootBundleModel);
    }

    /**
     * Map lookup instead of getBundleByName's list scan, but it covers only the four keys put in
     * the static block. Any other key, null included, yields null, since no entry was stored under
     * it.
     */
    public static BundleModel getBundle(String bundleKey) {
        BundleModel bundleModel = null;
        if (mBundleMap != null) {
            bundleModel = mBundleMap.get(bundleKey);
        }
        return bundleModel;
    }
}
