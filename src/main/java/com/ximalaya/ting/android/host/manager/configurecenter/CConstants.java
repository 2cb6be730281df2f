/*
 * Holds the string keys used to read values from a configuration center, grouped by nested
 * interfaces that each stand for one configuration group. Most groups pair a GROUP_NAME with ITEM_
 * constants naming keys inside that group, while GroupUbt and ABTest carry keys without a
 * GROUP_NAME field. ALL_GROUPS names only two of the groups. The constants are plain strings, and
 * Java string equality is case-sensitive, so a change in case or punctuation makes a different
 * key.
 */
package com.ximalaya.ting.android.host.manager.configurecenter;

public interface CConstants {
    /**
     * Its two entries equal Group_live.GROUP_NAME and Group_android.GROUP_NAME; the sys,
     * community, ad and mermaid group names are not in it, so a loop over ALL_GROUPS reaches only
     * those two.
     */
    String[] ALL_GROUPS = {"live", "android"};

    /**
     * Unlike most groups here, it declares no GROUP_NAME, and its field names are camel case
     * instead of using the ITEM_ prefix.
     */
    interface GroupUbt {
        String XmtraceKey = "xmtrace_key";
        //是否使用xlog或后台获取开关(1:从xlog获取, 0:从后台获取)
        String useXlogOrApi = "ubt_use_xlog_config_open";
        //是否使用新版本曝光合并上传策略
        String useCombineUpload = "switch_trace_exposure_combine_upload";
        //是否使用模糊匹配全局隔离策略
        String useBlurMatch = "config_blur_match_switch";
        //在埋点上下文管理中是否上传无埋点
        String isUploadNoTrack="switch_no_track_upload";
    }

    /**
     * GROUP_NAME here equals the second entry of ALL_GROUPS.
     */
    interface Group_android {
        String GROUP_NAME = "android";
        String ITEM_RNPAYWEIKE= "rnpayweike";
        String ITEM_RNPAYCOMMON = "rnpaycommon";
        String ITEM_CHECKSCHEMEINTERNAL = "checkSchemeInternal";
        String ITEM_ISOPENHTTPS = "isOpenHttps";
        String ITEM_USEMERGEDREQUEST = "useMergedRequest";
        /**
         * The key string is much shorter than the constant name, so tracing this setting in
         * configuration data means searching for the value, not the constant's wording.
         */
        String ITEM_OPEN_CHECK_DEX = "open_ck_dx";
        String ITEM_FIREWORK = "firework";
        String ITEM_IS_FORCE_VIVO_USE_X5 = "is_force_vivo_use_x5";
        String ITEM_XIDOPEN = "xidopen";
        String ITEM_NEWPLUGINSERVER = "newPluginServer";
        //车机插件走新的插件服务
        String ITEM_NEW_CAR_PLUGIN_SERVER = "new_car_plugin_server";
        String ITEM_SPEECHCONTROLVERIFY = "speechControlVerify";
        /**
         * Most keys in this group are camel case, while use_image_key, use_miit_mdid_sdk and
         * others use underscores; each is a separate exact string.
         */
        String ITEM_FLUSHCACHEINTERVAL="flushCacheInterval";
        String ITEM_SAVE_PROGRESS_INTERVAL="saveProgressInterval";
        String ITEM_NATIVEDIALOG="nativeDialog";
        String ITEM_NATIVEDLGCNTR="nativeDlgCntr";
        String ITEM_ISOPENRECORDDEBUG="isOpenRecordDebug";
        String ITEM_USE_IMAGE_KEY="use_image_key";
        String ITEM_USE_MIIT_MDID_SDK = "use_miit_mdid_sdk";
        String ITEM_USE_WAKE_LOCK = "useWakeLock";
        String ITEM_XMLOG="xmlog";
        String ITEM_XMLOGSYNC="xmlogsync";

        String ITEM_ISCHECKRESOURCE="isCheckResource";

        /**
         * The colon is ordinary key text, not something Java splits on: mermaid:enable is one flat
         * key declared in the android group, apart from the keys of Group_mermaid below.
         */
        String ITEM_MERMAID_ENABLE="mermaid:enable"; //是否开启mermaid上传
        String ITEM_MERMAID_SAMPLING="mermaid:sampling"; //2/3这种配置项，为0时表示不上传，等于1时表示全上传
        String ITEM_MERMAID_NEXTDELAY="mermaid:nextDelay"; //时间间隔
        String ITEM_MERMAID_UPNUM="mermaid:upNum"; //一次上传的条数
        /**
         * This key has three colon-separated segments where the keys above have two; the rn keys
         * below likewise add a third segment to the same mermaid: prefix.
         */
        String ITEM_MERMAID_PUSH_SIZE="mermaid:push:size";

        /*RN 性能监控开关，true 开，false 关闭*/
        String ITEM_MERMAID_RN_ENABLE = "mermaid:rn:enable";
        /*RN 性能采样配置，范围是 [0,1]*/
        String ITEM_MERMAID_RN_SAMPLING = "mermaid:rn:sampling";
        String ITEM_USE_X5_WEBVIEW="use_x5_webview";
    }

    /**
     * sys is not one of the two names in ALL_GROUPS.
     */
    interface Group_sys {
        String GROUP_NAME = "sys";
        String ITEM_TRACKSIGNATUREUPLOADDOMAIN = "trackSignatureUploadDomain";
        String ITEM_VOICEANALYZERUPLOADDOMAIN = "voiceAnalyzerUploadDomain";
        String ITEM_CPUPLOADDOMAIN = "cpUploadDomain";
        String ITEM_DUBSHOWVIDEOUPLOADDOMAIN = "dubshowVideoUploadDomain";
        String ITEM_LOG_SWITCH = "log_switch";
        /**
         * Holds the same string as ITEM_DUBSHOWVIDEOUPLOADDOMAIN above, so both constants name one
         * entry; changing only one of the two values would make them point at different keys.
         */
        String ITEM_DUB_SHOW_VIDEO_UPLOAD_DOMAIN = "dubshowVideoUploadDomain";
        String ITEM_ALLOW_BLOCK_UPLOAD = "allow_block_upload";

        String ITEM_PUSH_MESSAGE = "push_message";
        //fireWork打点统计开关，1是开，其他是关
        String ITEM_FIREWORK_CHECK_LOG="firework_check_log";
        String ITEM_SWITCH_OLD_YA_JS_INJECT = "switch_old_ya_js_inject";
        /**
         * firework_sound_off and firework_check_log share leading text with the android group's
         * firework key but are separate keys in the sys group.
         */
        String ITEM_FIREWORK_SOUND_OFF="firework_sound_off";
        //忽略流控
        String ITEM_IGNORE_FQ_CTRL = "ignore_fq_ctrl";
        //Hybrid 白名单配置Key
        String ITEM_HYBRID_INTERNAL_DOMAIN = "hybrid_internal_domain";
        //使用新的 dog portal 服务端
        String ITEM_USE_NEW_DOG_PORTAL_SERVER="use_new_dog_portal_server";

        /***Feeds 流关注状态变化后，列表item上方提示信息的显示时间 */
        String ITEM_FEED_LIST_FOLLOW_ANIMATION_TIME="feed_follow_showtime";
    }

    /**
     * Keys in this group mix case freely, such as Mall, pk and Mobile_MakeFriends_Entrance, so
     * each constant's value has to be reused exactly as written.
     */
    interface Group_live {
        String GROUP_NAME = "live";
        String ITEM_MOBILE_MAKEFRIENDS_ENTRANCE = "Mobile_MakeFriends_Entrance";//点屏交友入口开关
        String ITEM_MALL = "Mall";//商城开关
        String ITEM_RADIO_CARD_BIT = "radio_Card_Bit";
        String ITEM_GIFT_ENTRANCE = "Gift_Entrance";
        String ITEM_TREASURE = "Treasure";//送礼拿宝箱开关
        String ITEM_TREASURE_SWITCH = "treasure_switch";
        String ITEM_PK = "pk";//PK开关
        String ITEM_LIVEROOM_CMT = "liveroom_cmt";
        String ITEM_MOBILE_MAKEFRIENDS_BATTLE = "Mobile_MakeFriends_Battle";
        String ITEM_ANCHOR_CHATMODE_SWITCH = "Anchor_ChatMode_Switch";
        String ITEM_LIVE_TRACK_PLAY = "live_track_play";
        String ITEM_AMUSEIM = "amuseIM";
        String ITEM_AMUSE_TREASURE = "amusetreasure";//娱乐直播送礼拿宝箱开关
        String ITEM_AMUSE_CONSTELLATION_LOTTERY = "amuse_Constellation_Lottery";//娱乐直播星座摇奖开关
        String ITEM_FAST_MIC_ENT = "amuse_Lineup";
        String ITEM_NEW_USER_CHAT = "new_User_Chat";
        /**
         * Red_Envelopes, declared further down, is a distinct key even though this value begins
         * with it.
         */
        String ITEM_RED_ENVELOPESYYF = "Red_Envelopesyyf";
        String ITEM_STUDIO_GIFTPANEL_VIP = "Studio_GiftPanel_Vip";
        String ITEM_NOBLE_EXTRAREFUND = "Noble_ExtraRefund";
        String ITEM_STUDIO_VIPLIST_VIPOPENENTRANCE = "Studio_VipList_VipOpenEntrance";
        String ITEM_ALBUM_SEO = "album_seo";
        String ITEM_JOIN_FANSCLUB = "join_fansclub";
        String ITEM_RED_PACKET = "red_packet";
        String ITEM_YQT_CREATE_SWITCH = "yqtcjrkkg";
        String ITEM_DIAMOND_GIFT = "diamond_gift";
        String ITEM_START_LIVE_TITLE_RANDOM = "start_live_title_random";
        String ITEM_XIDIANSWITCH = "xidianswitch"; //开关(1:开启,0:关闭)
        String ITEM_LIVESWITCH = "liveswitch"; //直播开关(1:开启,0:关闭)
        String ITEM_BARRAGE = "Barrage";
        String ITEM_VIPBARRAGE = "vipbarrage";
        String ITEM_SHARE_S1 = "share_s1";
        String ITEM_FOLLOWSTYLE = "followstyle";
        /**
         * follow_f1 to follow_f4 are four independent constants; nothing here builds them from an
         * index, so a fifth would need its own constant.
         */
        String ITEM_FOLLOW_F1 = "follow_f1";
        String ITEM_FOLLOW_F2 = "follow_f2";
        String ITEM_FOLLOW_F3 = "follow_f3";
        String ITEM_FOLLOW_F4 = "follow_f4";
        String ITEM_FOLLOW_REMINDER_TIME = "followremind_time";
        String ITEM_FOLLOW_REMINDER_TIME2 = "followremind_time2";
        /**
         * The monitor keys form two families: chat_mic_monitor_ with login, rsp and socket, and
         * chat_room_monitor_ with those three plus ack, seven keys in all.
         */
        String ITEM_CHAT_MIC_MONITOR_LOGIN = "chat_mic_monitor_login";
        String ITEM_CHAT_MIC_MONITOR_RSP = "chat_mic_monitor_rsp";
        String ITEM_CHAT_MIC_MONITOR_SOCKET = "chat_mic_monitor_socket";
        String ITEM_CHAT_ROOM_MONITOR_ACK = "chat_room_monitor_ack";
        String ITEM_CHAT_ROOM_MONITOR_LOGIN = "chat_room_monitor_login";
        String ITEM_CHAT_ROOM_MONITOR_RSP = "chat_room_monitor_rsp";
        String ITEM_CHAT_ROOM_MONITOR_SOCKET = "chat_room_monitor_socket";
        /**
         * 直接默认版块,字符串
         * ->消息 message
         * ->直播 live_room
         * ->我的 mine
         * ->声音 track
         * ->社区 community
         * 默认消息
         * "message";
         */
        String ITEM_TAB_DEFAULT_INFO = "tab_default_info";
        /**
         * 关闭的tab，用逗号,隔开，字符串
         * ->消息 message
         * ->直播 live_room
         * ->我的 mine
         * ->声音 track
         * ->社区 community
         * 例子：tab_moment_disable = “mine,community”，代表我的和社区入口关闭
         * "";
         */
        String ITEM_TAB_MOMENT_DISABLE = "tab_moment_disable";


        /*** int
         ->0表示'声音谈'入口功能开启
         ->1表示关闭声音谈入口功能
         */
        String ITEM_HOME_MINE_MENU = "conch_home_mine_menu";
        /**
         * 字符串，默认状态：
         * "#FF5879:#FF286D:#FF125F:#E54CB1:#EF7B22"
         * 英文冒号：用于分割5个颜色，各个颜色依次为：贡献榜外渐变色，贡献榜前三外环左侧渐变色，贡献榜前三外环右侧渐变色，贡献榜前三内环左侧渐变色，贡献榜前三内环右侧渐变色
         * 为空、""、null、undefined时，使用默认色值
         */
        String ITEM_CONCH_RANK = "conch_rank";
        /**
         * The constant names and the key strings differ here (PASS_TIPS maps to more_tips_switch,
         * PASS_ICON to pass_switch), so trace these by value.
         */
        String ITEM_PASS_TIPS = "more_tips_switch";
        String ITEM_PASS_ICON = "pass_switch";
        String ITEM_LUCKY_DRAW = "lucky_draw";
        /**
         * The constant says TIME but the key says interval; the key on the next line shares the
         * same ent_invite_req_ prefix.
         */
        String ITEM_RANDOM_INVITE_TIME = "ent_invite_req_interval";
        String ITEM_INVITE_REQUEST_SWITCH = "ent_invite_req_switch";
        /**
         * int
         * 1:开启  0:关闭  默认0
         */
        String ITEM_FANSCLUB = "fansclub";
        /**
         * Both keys start with a capital Liveroom_, while liveroom_cmt above is lower case; the
         * two spellings are different strings.
         */
        String ITEM_LIVEROOM_FIRSTPAY_INTERVAL_DATE="Liveroom_firstpay_interval_date";
        String ITEM_LIVEROOM_FIRSTPAY_LISTEN_TIME="Liveroom_firstpay_listen_time";
        /**
         * 开播页的播放器小窗浮动范围显示与否
         * int
         * false or null	    不展示
         * true	                展示
         */
        String ITEM_FLOAT_DURATION = "float_duration";
        /**
         * 统计数据的上传阈值
         */
        String ITEM_FEED_STATISTICS_UPLOAD_THRESHOLD = "feed_statistics_upload_threshold";
        /**
         * 小游戏使用测试环境配置
         */
        String ITEM_LITE_GAME_USE_TEST_ENV = "lite_game_use_test_env";
        /**
         * int
         * 是否开启“心愿单”业务
         * 1  开启
         * 2  关闭
         */
        String ITEM_WISH_LIST_SWITCH="wish_list_switch";
        /**
         * 抽奖功能开关
         */
        String ITEM_LUCKY_DRAW_SWITCH="lucky_draw_switch";
        /**
         * 直播间聊天提醒时间配置
         * */
        String ITEM_LIVE_ROOM_CHAT_REMIND_TIME="Liveroom_chat_remind_time";
        //直播PK约战
        String ITEM_LIVE_PK_APPOINT="live_pk_appoint";
        /**
         * Distinct from Red_Envelopesyyf above despite the shared leading text.
         */
        String ITEM_RED_ENVELOPES = "Red_Envelopes";
        /**
         * Vip 开通入口
         */
        String ITEM_VIP_OPEN_ENTRANCE = "Vip_Open_Entrance";
        /**
         * Distinct from amuse_Constellation_Lottery, which has the same words behind an amuse_
         * prefix.
         */
        String ITEM_CONSTELLATION_LOTTERY = "Constellation_Lottery";//星座摇奖开关
        /**
         * 提问按钮显示/隐藏
         */
        String ITEM_STUDIO_TEXT="Studio_Text";
        /**
         * 发送图片按钮显示/隐藏
         */
        String ITEM_STUDIO_PIC="Studio_Pic";
        String ITEM_DISPOSE_CENTER="Dispose_Center";
        String ITEM_NEW_USER_RADIO_NOTICE = "new_User_Radio_Notice";
        String ITEM_RADIO_MY_GUARD="radio_My_Guard";
        /**
         * 我的直播开关
         */
        String ITEM_MY_LIVE="MyLive";
        /**
         * 退出直播间提示弹窗的入口
         */
        String ITEM_QUIT_LIVEROOM_POPUP_ENTRANCE = "quit_liveroom_popup_entrance";
        /**
         * 播客主播引导页地址
         */
        String ITEM_PODCAST_GUIDE_URL = "podcast_owner_guide_url";
    }

    /**
     *  @description: ABTest 相关
     */
    interface ABTest {
        /**
         * ABTEST holds a group-like name but is not called GROUP_NAME, and it is not in
         * ALL_GROUPS.
         */
        String ABTEST = "abtest";
        String AB_ITEM_FCLS_BTN = "fcls_btn";
    }

    /**
     * Keys in this group separate words with dots, and discovery-page-banner uses hyphens; dots
     * and hyphens are plain characters of each key.
     */
    interface Group_community {
        String GROUP_NAME = "community";
        String ITEM_VIP_SHARE_HIDE = "vip.share.hide"; // 隐藏 vip 分享
        String ITEM_HIDE_VIP_MEMBER = "hide.vip.member";  // 隐藏会员
        String ITEM_FORBID_COMMUNITY_PROFILE_EDIT = "forbid.community.profile.edit";  // 禁用修改个人资料
        String ITEM_COMMUNITY_PROFILE_EDIT = "community.profile.edit";  // 修改个人资料相关提示文案
        String ITEM_FORBID_ARTICLE_EDIT = "forbid.article.edit";  // 禁用文章编辑
        String ITEM_COMMUNITY_ARTICLE_EDIT = "community.article.edit";  // 文章编辑相关提示文案
        String ITEM_VTOOL_FACEBEAUTY = "vtool.facebeauty";  // Vtool 美颜
        /**
         * Unlike its neighbours, this constant has no ITEM_ prefix.
         */
        String TRACK_DOWNLOAD_BTN_DISPLAY = "track.download.btn.display";  // 声音下载按钮是否展示
        String ITEM_DISCOVERY_PAGE_BANNER = "discovery-page-banner";  // 发现页顶部banner
    }

    /**
     * Keys in this group are camel case with no underscores.
     */
    interface Group_ad {
        String GROUP_NAME = "ad";
        String ITEM_PRELOADCACHECAPACITY = "preloadCacheCapacity";
        String ITEM_ENABLEADMD5 = "enableAdMd5";
        String ITEM_COMMENTADCONFIG = "commentAdConfig";
        String ITEM_GDTREQUESTTIMEOUTMS = "gdtRequestTimeoutMs";
        String ITEM_COOPERATIONADVERTISEMENT = "cooperationAdvertisement";
        String ITEM_CLICKED_AFTER_SHOWAD = "clickedAfterShowAd";
        /**
         * The constant name splits TIME_OUTMS, while the key reads soundPatchTimeoutMs, with the
         * same Ms ending as gdtRequestTimeoutMs above.
         */
        String ITEM_SOUND_PATCH_TIME_OUTMS = "soundPatchTimeoutMs";
        String ITEM_CLOSEDPOSITIONNAMES="closedPositionNames";
        String ITEM_FOLLOW_HEART_CONFIG="followHeartConfig";
    }

    /**
     * This group name matches the prefix of the mermaid: keys, but those keys are declared in
     * Group_android; this group holds only the two xlog keys.
     */
    interface Group_mermaid {
        String GROUP_NAME = "mermaid";
        /**
         * Both keys share the xlog:android: prefix and differ only in the last segment, write or
         * send.
         */
        String ITEM_XLOG_ANDROID_WRITE = "xlog:android:write";
        String ITEM_XLOG_ANDROID_SEND = "xlog:android:send";
    }
}
