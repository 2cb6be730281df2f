/*
 * Collects analytics events and error reports and passes them to an IXdcsPost service looked up
 * through RouterServiceManager; the public string constants name the apps, services and link
 * channels that callers put into event properties. One lazily created instance holds a list of
 * pending offline events, a sequence counter and a cached thread pool. produceEvent numbers each
 * event, appends it and writes the whole list as JSON to the "offline_data" preferences.
 * statOfflineEvent later reloads that list if memory is empty, builds one record from it, empties
 * memory and storage, and posts the record. statIting and statErrorToXDCS each build a one-event
 * record and post it directly, without touching the offline list; preference access depends on
 * mContext having been set through getInstanse(Context) first.
 */
package com.ximalaya.ting.android.framework.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsRecord;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XDCSCollectUtil {

    /**
     * Shared instance returned by both getInstanse overloads; it stays null until the first of
     * them runs.
     */
    private static XDCSCollectUtil singleton;

    //========应用名称========
    public static final String APP_NAME_ALBUM = "album";
    public static final String APP_NAME_ANCHOR = "anchor";
    public static final String APP_NAME_BLUETOOTH = "bluetooth";
    public static final String APP_NAME_DASHANG = "shang";
    public static final String APP_NAME_DISCOVERY = "discovery";
    public static final String APP_NAME_DOWNLOAD = "download";
    public static final String APP_NAME_EVENT = "event";
    public static final String APP_NAME_FREETRAFFIC = "freetraffic";
    public static final String APP_NAME_H5_JUMP = "h5_jump";
    public static final String APP_NAME_HEADCONTENT = "head_content";
    public static final String APP_NAME_ITING = "iting";
    public static final String APP_NAME_MAIN_TAB = "maintab";
    public static final String APP_NAME_PAY_PLAY = "pay_play";
    public static final String APP_NAME_SDK_AD_REQUEST = "sdkAdRequest";
    public static final String APP_NAME_SUBSCRIBE = "subscribe";

    public static final String SERVICE_ALBUM = "album";
    public static final String SERVICE_ALBUMCOMMENT_MORE = "showAlbumCommentMore";
    public static final String SERVICE_APP_PUSH = "appPush";
    public static final String SERVICE_APP_PUSH_CLICK = "appPushClick";
    public static final String SERVICE_BANNER_VIEW = "bannerView";
    public static final String SERVICE_CAR_MEDIA_CONNECT = "carMediaConnect";
    public static final String SERVICE_CATEGORY = "category";
    public static final String SERVICE_CHAT_ALBUMCOMMENT = "chatAlbumComment";
    public static final String SERVICE_CHEZAI = "chezai";
    public static final String SERVICE_COOL_RING = "cool_ring";
    public static final String SERVICE_DISCOVERY = "discovery";
    public static final String SERVICE_DYNAMIC_MODULE = "dynamicModule";
    public static final String SERVICE_EDIT_PROFILE = "editProfile";
    public static final String SERVICE_FOLLOWER = "follower";
    public static final String SERVICE_FOLLOWING = "following";
    public static final String SERVICE_FOR_TEST = "fortest";
    public static final String SERVICE_FREE_TRAFFIC = "free_traffic";
    public static final String SERVICE_HARDWARE = "hardware";
    public static final String SERVICE_ITING = "iting";
    public static final String SERVICE_NEW_USER_FOCUS_ABC = "newUserFocusAbc";
    public static final String SERVICE_PAGE_SLIDE = "pageSlide";
    public static final String SERVICE_PAGE_VIEW = "pageview";
    public static final String SERVICE_PAY_COMMENT_ALBUM = "guide_comment_album";
    public static final String SERVICE_PAY_COMMENT_ALBUM_POPUP = "guide_comment_album_popup";
    public static final String SERVICE_PAY_FREE_END_POPUP = "pay_free_end_popup";
    public static final String SERVICE_PAY_NEXT_TRACK_POPUP = "pay_next_track_popup";
    public static final String SERVICE_RECOMMEND = "recommend";
    public static final String SERVICE_RELAY = "relay";
    public static final String SERVICE_REWARD = "startreward";
    public static final String SERVICE_REWARD_SHOW = "rewardShow";
    public static final String SERVICE_SCREEN_VIEW = "srceenview";
    public static final String SERVICE_SET = "set";
    public static final String SERVICE_SHOW_INTRO = "showTrackEntireIntro";
    public static final String SERVICE_SHOW_SHARE_PLATFORM = "selectSharePlatform";
    public static final String SERVICE_SHOW_SHARE_TOAST = "showShareToast";
    public static final String SERVICE_SUBSCRIBE = "subscribe";
    public static final String SERVICE_VIEW_INTRO = "viewTrackEntireIntro";
    public static final String SERVICE_VIEW_ITEM = "viewItem";
    /**
     * SERVICE_VIEW_ITEM and SERVICE_VIEW_ITEM2 differ only in letter case, so the receiving side
     * sees them as two distinct service ids.
     */
    public static final String SERVICE_VIEW_ITEM2 = "viewitem";

    //========页面统计之Collect========
    public static final String SERVICE_TOLOGIN = "toLogin";
    public static final String SERVICE_REC = "rec";
    public static final String SERVICE_SHOP = "shop";
    public static final String SERVICE_NEW_LIFE_SHOP = "new_life_shop";
    public static final String SERVICE_FIND_FRIENDS = "find_friends";//我的帐号页面 发现好友栏目
    public static final String SERVICE_FIND_MORE_PAY = "find_more_pay";//我的帐号页面 查看更多 付费专辑
    public static final String SERVICE_MY_ALBUMS = "my_albums";//我的帐号页面 我的专辑 的点击次数统计
    public static final String SERVICE_MY_TRACKS = "my_tracks";//我的帐号页面 我的声音 的点击次数统计
    public static final String SERVICE_PAIED_TRACKS = "paied_tracks";//我的帐号页面 付费声音 的点击次数统计
    public static final String SERVICE_MY_SCORES = "my_scores";//我的帐号页面 我的积分 的点击次数统计
    public static final String SERVICE_MY_COUPON = "my_coupon";//我的帐号页面 优惠券 的点击次数统计
    public static final String SERVICE_MY_ORDER = "my_order";//我的帐号页面 我的订单 的点击次数统计
    public static final String SERVICE_MY_LIKE = "my_like";//我的帐号页面 我的最爱的点击次数统计
    public static final String SERVICE_MY_ADVISE = "my_advise";//我的帐号页面 意见反馈的点击次数统计

    public static final String SERVICE_MY_MOVES = "myMoves";//我的动态

    public static final String SERVICE_NOTIFICATION_PLAYER_CLICK = "notificationPlayerClick";//通知栏播放器点击时统计

    public static final String SERVICE_START_READ = "startRead";//点击阅读按钮
    public static final String SERVICE_COPYWRITE = "copyWrite";//拷贝商品文案
    public static final String SERVICE_MONEY = "money";
    public static final String SERVICE_READ_SCREEN = "readScreen";//退出阅读页面


    //========页面统计========
    public final static String SERVICE_CIRCLE_VIEW = "circleView";
    public final static String SERVICE_POST_VIEW = "postView";
    public static final String SERVICE_CHANNEL_VIEW = "channelView";
    public static final String SERVICE_WEIKE_SERIES_VIEW = "courseSetView";//微课系列课页面
    public static final String SERVICE_WEIKE_LIVE_VIEW = "courseLiveView";//直播订阅页
    public static final String SERVICE_WEIKE_SINGEL_VIEW = "courseView";//微课单课专辑页
    public static final String SERVICE_GROUP_VIEW = "groupView";
    public static final String SERVICE_NANO_VIEW = "nanoView";
    public static final String SERVICE_USER_VIEW = "userView";
    public static final String SERVICE_CATEGORY_VIEW = "categoryView";//分类列表页
    public static final String SERVICE_DUB_VIEW = "dubView";
    public static final String SERVICE_DUB_USER_VIEW = "dubUserView";
    public static final String SERVICE_RADIO_VIEW = "radioView";//听电台页
    public static final String SERVICE_LIVE_VIEW = "liveView";//直播发现页
    public static final String SERVICE_LIVE_CATEGORY_VIEW = "liveCategoryView";//直播分类页
    public static final String SERVICE_LOCAL_TING_VIEW = "localTingView";//本地听页
    public static final String SERVICE_SEARCH_VIEW = "searchView";//搜索发现页
    public static final String SERVICE_TRACK_VIEW = "trackView";//声音详情页
    public static final String SERVICE_ALBUM_VIEW = "albumView";//专辑详情页


    //========页面点击========
    public static final String SERVICE_PAGE_CLICK = "pageClick";
    public static final String SERVICE_TRACK = "track";
    public static final String SERVICE_POST_PAGE_CLICK = "postPageClick";
    public static final String SERVICE_CHANNEL_PAGE_CLICK = "channelPageClick";
    public static final String SERVICE_CATEGORY_PAGE_CLICK = "categoryPageClick";
    public static final String SERVICE_GROUP_PAGE_CLICK = "groupPageClick";
    public static final String SERVICE_NANO_PAGE_CLICK = "nanoPageClick";
    public static final String SERVICE_USER_PAGE_CLICK = "userPageClick";
    public static final String SERVICE_DUB_PAGE_CLICK = "dubPageClick";
    public static final String SERVICE_DUB_USER_PAGE_CLICK = "dubUserPageClick";
    public static final String SERVICE_RADIO_PAGE_CLICK = "radioPageClick";
    public static final String SERVICE_LIVE_PAGE_CLICK = "livePageClick";
    public static final String SERVICE_LIVE_CATEGORY_PAGE_CLICK = "liveCategoryPageClick";
    public static final String SERVICE_LOCAL_PAGE_CLICK = "localTingPageClick";
    public static final String SERVICE_SEARCH_PAGE_CLICK = "searchPageClick";
    public static final String SERVICE_TRACKPAGE_CLICK = "trackPageClick";
    public static final String SERVICE_ALBUM_PAGE_CLICK = "albumPageClick";
    public static final String SERVICE_MAIN_PAGE_CLICK = "mainPageClick";
    public static final String SERVICE_VIP_PAGE_CLICK = "vipPageClick";
    public static final String SERVICE_PAID_CATEGORY_PAGE_CLICK = "paidCategoryPageClick";
    public static final String SERVICE_CIRCLE_PAGE_CLICK = "circlePageClick";
    //微课页面点击
    public static final String SERVICE_WEIKE_PAGE_CLICK = "courseLivePageClick";//直播订阅页
    /**
     * Holds the same value, "categoryPageClick", as SERVICE_CATEGORY_PAGE_CLICK, so events sent
     * with either constant carry an identical serviceId.
     */
    public static final String SERVICE_WEIKE_CATEGORY_PAGE_CLICK = "categoryPageClick";//微课分类页
    public static final String SERVICE_WEIKE_COURSE_PAGE_CLICK = "coursePageClick";//微课单课专辑页
    public static final String SERVICE_WEIKE_COURSE_SETPAGE_CLICK = "courseSetPageClick";//微课系列课页面


    public static final String SERVICE_POPUP_FREETRAFFIC = "popup_freetraffic";
    public static final String SERVICE_PAY_GUIDE_POPUP = "guide_pay_popup";

    public static final String SERVICE_POPUP_SHARE = "popup_share";
    public static final String SERVICE_SEARCH_LONG_PRESS = "searchLongPress";//搜索长按弹框事件
    public static final String SERVICE_SEARCH_THROUGH_WORD = "searchThroughWord";//连续搜索事件
    public static final String SERVICE_DASHANG_SHOW = "show_dashang";//打赏弹出曝光
    public static final String SERVICE_DASHANG_CLICK = "click_dashang";//打赏点击

    public static final String SERVICE_CHAT = "chat";//帐号--私信
    public final static String SERVICE_NEWS = "news";//新消息
    public final static String SERVICE_COMMENT = "comment";//评论
    public final static String SERVICE_REPLY_ALBUMCOMMENT = "replyAlbumComment";//专辑评论--回复
    public final static String SERVICE_ORDER_ALBUM_COMMENT = "orderAlbumComment";//专辑评论--按时间排序
    public final static String SERVICE_TOP_ALBUMCOMMENT = "topAlbumComment";//专辑评论--置顶
    public final static String SERVICE_FILTER_ALBUM_COMMENT = "filterAlbumComment";//专辑评论--只看赞
    public final static String SERVICE_SHOW_MORE = "selectTrackOption";//唤起声音列表的长按更多
    public final static String SERVICE_SHARE_NOW = "shareNow";//唤起声音列表的长按更多中的分享
    public final static String SERVICE_PAY_NOW = "pay_now";//付费弹窗_单个付费声音_付费=>支付方法--》唤起支付
    /**
     * An alias of SERVICE_SUBSCRIBE, so collect actions are reported with the value "subscribe",
     * while SERVICE_UNCOLLECT sends its own "unsubscribe".
     */
    public final static String SERVICE_COLLECT = SERVICE_SUBSCRIBE;//声音详情、专辑详情--》收藏
    public final static String SERVICE_UNCOLLECT = "unsubscribe";//声音详情、专辑详情--》取消收藏
    public final static String SERVICE_SWIPE_VIEW = "swipeView";//滑动曝光
    public final static String SERVICE_RANKLIST = "ranklist";//榜单按钮
    public final static String SERVICE_USERLIST = "userlist";//用户包含所有列表按钮
    public final static String SERVICE_RADIOLIST = "radiolist";//电台列表按钮
    public final static String SERVICE_CLICK = "click";//USB、蓝牙等点击事件


    //========播放控制========
    public static final String SERVICE_SWITCH_PLAYMODE = "switchPlayMode";
    public static final String SERVICE_FORWARD = "fastForward";
    public static final String SERVICE_BACKWARD = "fastReverse";
    public static final String SERVICE_IMPRESS = "impress";
    public static final String SERVICE_ON = "on";
    public static final String SERVICE_OFF = "off";
    public static final String SERVICE_PAUSE = "pause";
    public static final String SERVICE_NEXTWRITE = "nextWrite";
    public static final String SERVICE_SCREEN_SHOT = "screenShot";
    public static final String SERVICE_HEADCONTENT = "head_content";//头条新闻的
    public static final String SERVICE_GAMECENTER = "gamecenter";//游戏中心
    public static final String SERVICE_SHARE = "share";//分享统计
    public static final String SERVICE_RECORD = "record";//录制相关
    public final static String SERVICE_LETTER = "letter";//段子相关
    public final static String SERVICE_LIKE = "like";//点赞
    public final static String SERVICE_UNLIKE = "unlike";//取消点赞
    public final static String SERVICE_FOLLOW = "follow";//关注
    public final static String SERVICE_UNFOLLOW = "unfollow";//取消关注
    public final static String SERVICE_FOCUS = "focus";//点击关注


    //========页面切换========
    public static final String SERVICE_ANCHOR_BACKEND = "content_management";//主播后台
    public static final String SERVICE_MY = "my";//返回个人中心
    public final static String SERVICE_HISTORY = "history";//历史按钮（搜索）
    public final static String SEARVICE_SEARCH = "search";//搜索


    //========语音点播========
    public static final String SERVICE_VOICE_WAKEUP = "voiceWakeUp";//语音唤醒
    public static final String SERVICE_SEARCH_VOICE = "searchVoice";//语音搜索


    //========后台播放========
    public static final String SERVICE_TIME_CLOSE = "setTimeClose";//设置定时关闭
    public static final String SERVICE_OPEN_PLAYLIST = "openPlayList";//打开播放列表
    public static final String SERVICE_SET_CLOCK = "setClock";//设置闹钟
    public static final String SERVICE_SET_RINGCALL = "setBell";//设置铃声
    public static final String SERVICE_ASK_ANCHOR = "askAnchor";//和主播交流
    public static final String SERVICE_OPEN_ANCHOR_ACTION = "openAnchorOption";//进入主播空间


    public final static String SERVICE_UPDATE_MY_MOVES = "updateMyMoves";//App更新动态


    //========购买行为========
    public static final String SERVICE_PAY_ALBUM = "pay_album";//付费专辑(购买整专辑)
    public static final String SERVICE_PAY_SELECTED = "pay_selected";//购买选集
    public static final String SERVICE_PAY_TRACK = "pay_track";//付费声音(购买单集)
    public static final String SERVICE_RECHARGE_NOW = "recharge_now";//充值 (唤起钱包)
    public static final String SERVICE_RECHARGE_POPUP = "recharge_popup";//充值弹出框展现
    public static final String SERVICE_PAY_BATCH = "pay_batch";//批量购买


    public static final String SERVICE_BIND_ACCOUNT = "bind_account";//绑定第三方平台账号


    public final static String SERVICE_PURCHASED_HELP = "purchasedHelp";//已购帮助


    //设置
    public final static String SERVICE_CLOSE_DANMU = "closeBullet";//关闭弹幕
    public final static String SERVICE_OPEN_DANMU = "openBullet";//开启弹幕


    public final static String SERVICE_SUBSIDY_CHANGED = "subsidyChanged";//给直播间主播增加提示补贴


    //========录制========
    public static final String SERVICE_RECORD_UPLOAD = "recordUpload";//用户点击录制并上传
    public static final String SERVICE_COMPLETE_RECORD = "completeRecord";
    public static final String SERVICE_START_RECORD = "startRecord";//点击进入 录制语音 的页面
    public static final String SERVICE_UPLOAD_RECORD = "uploadRecord";//录制并播放上传成功的语音文件
    public static final String SERVICE_COMPLETE_RECODE_PAGE = "recordComplete";
    public static final String SERVICE_RECHARGE = "recharge";//充值
    public static final String SERVICE_COMPLETEPURCHASEMEMBER = "completePurchaseMember";
    public static final String SERVICE_COMPLETEPURCHASE = "completePurchase";
    public static final String SERVICE_COMPLETECHECKOUTMEMBER = "startCheckOutMember";
    public static final String SERVICE_COMPLETERECHARGE = "completeRecharge";


    //========下载========
    public static final String SERVICE_DOWNLOAD = "download";
    public final static String SERVICE_DOWNLOADING = "downloading";//下载的点击统计
    public final static String SERVICE_START_DOWNLOAD = "startDownload";  // 开始下载次数记录
    public static final String SERVICE_DOWNLOAD_AUTO = "download_auto";//联想下载
    public static final String SERVICE_DOWNLOAD_LATER = "download_later";//稍后下载按钮
    public static final String SERVICE_DOWNLOAD_NOW = "download_now";//立即下载按钮
    public static final String SERVICE_DOWNLOAD_PAIED_TRACK = "download_paied_track";
    public static final String SERVICE_DOWNLOAD_BATCH = "batchDownload";//批量下载


    //充值
    public static final String SERVICE_RECHARGEPAY = "rechargePay";//充值 选择支付方式
    public static final String SERVICE_STARTRECHARGE = "startRecharge";//进入充值页面
    public static final String SERVICE_SELECTMEMBERPAYCATEGORY = "selectMemberPayCategory";//选择付款方式页面
    public static final String SERVICE_STARTCHAT = "startChat";//帐号--私信
    public static final String SERVICE_POPUP_SECRETARY = "popupSecretary";
    public static final String SERVICE_STARTCHECKOUT = "startCheckout";
    public static final String SERVICE_SELECTSINGLEPAYCATEGORY = "selectSinglePayCategory";//单品 选择支付方式页
    public static final String SERVICE_STARTPURCHASE = "startPurchase";
    public static final String SERVICE_SELECTSINGLEPAYCONTENT = "selectSinglePayContent";
    public static final String SERVICE_STARTPURCHASEMEMBER = "startPurchaseMember";
    public static final String SERVICE_OPEN_RADIO_SHORTCUT = "openRadioShortcut";
    public static final String SERVICE_OPEN_ITING = "openIting";


    //========推送========
    public static final String SERVICE_OPENPUSH = "openPush";//开启推送

    //========推送直播========
    public static final String SERVICE_LIVE_APP_PUSH = "appPush";//开启或关闭直播开播提醒

    public static final String SERVICE_START_COMPLIANT = "startComplaint";

    public static final String SERVICE_INVITE_LISTEN = "inviteAudition";
    public static final String SERVICE_INVITE_AUDITION_SHARE = "inviteAuditionShare";

    public static final String SERVICE_GIFT_LISTEN_POP = "popupShareFreeTrack";
    //========充值========
    public static final String SERVICE_RECHARGE_CONFIRM = "recharge_confirm";//点击充值中心+点击确认充值

    //统计渠道
    public static final String CAR_LINK_USB = "usb";
    public static final String CAR_LINK_BLUETOOTH = "bluetooth";
    public static final String CAR_LINK_MY_SPIN = "mySpin";
    public static final String CAR_LINK_CAR_LIFE = "carLife";

    /**
     * Static context used for every preference read and write in this class; each
     * getInstanse(Context) call replaces it, and until the first such call it is null.
     */
    private static Context mContext;
    /**
     * Last sequence number handed out; 0 means it has not been loaded from preferences yet, which
     * produceEvent and saveSequenceId both test for.
     */
    private int seqId = 0;

    /**
     * Pending offline events in production order; produceEvent appends to it, readEventsFromPrefs
     * may replace it with the stored list, and statOfflineEvent empties it.
     */
    private List<XdcsEvent> events;
    /**
     * A cached pool, so tasks from statIting and statOfflineEvent run on a reused or newly created
     * worker thread and the caller never waits for the post.
     */
    private ExecutorService pool;

    private XDCSCollectUtil() {
        events = new ArrayList<XdcsEvent>();
        pool = Executors.newCachedThreadPool();
    }

    /**
     * Writes asynchronously with apply() on API 9 (GINGERBREAD) and above, where it exists, and
     * falls back to the blocking commit() below that; the lint suppression covers the
     * version-guarded call.
     */
    @SuppressLint("NewApi")
	private void apply(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 单例
     */
    public static XDCSCollectUtil getInstanse() {
        // The outer check skips the lock once the instance exists; the inner check, made while
        // holding the class lock, keeps a thread that was waiting on the lock from building a
        // second instance.
        if (singleton == null) {
            synchronized (XDCSCollectUtil.class) {
                if (singleton == null) {
                    singleton = new XDCSCollectUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * Persists the counter under "xdcs_seqid" so numbering continues across restarts; it returns
     * early at 0 so a stored value is never overwritten before produceEvent has loaded it.
     */
    private void saveSequenceId() {
        if (seqId <= 0) {
            return;
        }
        SharedPreferencesUtil.getInstance(mContext).saveInt(
                "xdcs_seqid", seqId);
    }

    /**
     * 单例，同时记录上下文
     */
    public static XDCSCollectUtil getInstanse(Context ctx) {
        // Assigned before the instance check, so the context is replaced on every call even when
        // the instance already exists.
        mContext = ctx;
        if (singleton == null) {
            synchronized (XDCSCollectUtil.class) {
                if (singleton == null) {
                    singleton = new XDCSCollectUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * @param moduleTag 模块
     * @param exception 出错的原因
     */
    public static void statErrorToXDCS(String moduleTag, String exception) {
        // Builds a single event of type ERROR whose props carry the module, a millisecond
        // timestamp string and the reason.
        XdcsEvent mCollectUtilEvent = new XdcsEvent();
        Map<String, String> proper = new HashMap<String, String>();
        //哪个模块
        proper.put("module", moduleTag);
        //统计事件的时间精确到毫秒
        proper.put("ts", System.currentTimeMillis() + "");
        //统计事件的类型
        proper.put("type", "ERROR");
        //出错的原因
        if (BaseApplication.getMyApplicationContext() != null) {
            // The version name is joined straight onto the reason with no separator, so version
            // "6.5.3" and exception "NPE" give "VersionName=6.5.3NPE".
            proper.put("exceptionReason", "VersionName=" + SerialInfo.getVersionName(BaseApplication.getMyApplicationContext()) + exception);
        } else {
            proper.put("exceptionReason", exception);
        }
        //统计事件的具体属性
        mCollectUtilEvent.props = proper;
        //上传事件的类型
        mCollectUtilEvent.setType("ERROR");
        //事件生成的时间精确到毫秒
        mCollectUtilEvent.setTs(System.currentTimeMillis());
        // createXdcsRecord takes a list, so the single event is wrapped in a one-element list.
        List<XdcsEvent> makeCollectUtilEvent = new ArrayList<XdcsEvent>();
        makeCollectUtilEvent.add(mCollectUtilEvent);
        IXdcsPost xdcs = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        // When no IXdcsPost service is registered, the report is dropped and nothing is stored for
        // later.
        if (xdcs != null) {
            xdcs.postError(XdcsRecord.createXdcsRecord(makeCollectUtilEvent));
        }
    }

    /**
     * Reads the first signing certificate of the app's own package, appends its text form to the
     * error and reports it through the two-argument overload. Any exception thrown while reading
     * or parsing the certificate is caught and printed, and in that case no report is sent at all.
     */
    public static void statErrorToXDCS(String module,String error, Context ctx) {
        try {
            String certInfo = "";
            // API 28 (P) and later expose signers through GET_SIGNING_CERTIFICATES and
            // signingInfo; older versions read the signatures array requested with GET_SIGNATURES.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                PackageInfo packageInfoIncludeCerts = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                Signature[] signatures = packageInfoIncludeCerts.signingInfo.getApkContentsSigners();

                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // Only the first signer is used; its raw bytes are parsed as an X.509 certificate,
                // and an empty array makes the index fail, which lands in the catch.
                X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
                certInfo = cert.toString();

            } else {
                PackageInfo packageInfoIncludeCerts = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfoIncludeCerts.signatures;

                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
                certInfo = cert.toString();
            }
            // For example, error "boot" becomes "boot certInfo:" followed by the certificate's
            // toString text, and that string becomes the exception reason.
            statErrorToXDCS(module,error+" certInfo:"+certInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static final String XDCS_DATA_BUNDLE = "xdcs_data_bundle";
    public static final String XDCS_POSITION = "position";
    public static final String XDCS_FOCUSFROM = "focusfrom";
    public static final String XDCS_SEARCHPAGE = "searchpage";
    
    public static final String XDCS_ID = "focus_id";
    public static final String XDCS_TITLE = "title";

    public static void bindXDCSDataToView(String focusFrom, View mShareBtn) {
    }

    public static void bindXDCSDataToView(Map<String, List<String>> xdcsMap, View mShareBtn) {
    }

    /**
     * 上传一条 iting 统计事件
     *
     * @param appName        应用名称，为空时不上传
     * @param serviceId      服务名称，为空时不上传
     * @param otherAttribute 其他属性，值为空的不上传
     */
    public void statIting(final String appName,
                          final String serviceId,
                          final Map<String, String> otherAttribute) {
        // The event is built on the pool thread, so the timestamp records when the task runs, not
        // when statIting was called, and the caller returns at once.
        pool.submit(new Runnable() {
            @Override
            public void run() {
                XdcsEvent event = new XdcsEvent();
                // An empty or null appName or serviceId is left out of props rather than sent as
                // an empty value.
                if (!TextUtils.isEmpty(appName)) {
                    event.getProps().put("appName", appName);
                }
                if (!TextUtils.isEmpty(serviceId)) {
                    event.getProps().put("serviceId", serviceId);
                }
                if (otherAttribute != null) {
                    for (Map.Entry<String, String> entry : otherAttribute
                            .entrySet()) {
                        // Entries with empty or null values are skipped. Entries are applied after
                        // appName and serviceId, so a non-empty otherAttribute entry keyed
                        // "appName" replaces the value put above.
                        if(!TextUtils.isEmpty(entry.getValue())) {
                            event.getProps().put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                //统计事件的生产时间精确到毫秒
                event.setTs(System.currentTimeMillis());
                List<XdcsEvent> makeCollectUtilEvent = new ArrayList<XdcsEvent>();
                makeCollectUtilEvent.add(event);
                XdcsRecord makeXdcsRecord = XdcsRecord
                        .createXdcsRecord(makeCollectUtilEvent);
                IXdcsPost service = RouterServiceManager.getInstance()
                        .getService(IXdcsPost.class);
                // With no IXdcsPost registered, the event is discarded.
                if (service != null) {
                    service.postIting(makeXdcsRecord,false);
                }
            }
        });
    }

    /**
     * 上传离线保存的事件，上传前清空内存和 sp 中的缓存
     */
    public void statOfflineEvent() {
        // Runs on the pool, so the read, the clearing and the post all happen after this method
        // has returned.
        pool.submit(new Runnable() {
            @Override
            public void run() {
                // 内存中没有事件时从 sp 中读取
                if (events == null || events.size() == 0) {
                    // The method is only reached with an empty list here, so readEventsFromPrefs
                    // does not take its early return and actually loads the stored JSON.
                    readEventsFromPrefs();
                }
                if (events != null && events.size() != 0) {
                    //生成上传给服务器的实体
                    if (events != null) {
                        // One record carries every pending event in list order, each with the
                        // sequence number produceEvent gave it.
                        XdcsRecord offlineEvent = XdcsRecord
                                .createXdcsRecord(events);
                        //清空内存的数据, 并 清除 持久化的缓存
                        events.clear();
                        // With the list now empty, saveEvents removes the stored key instead of
                        // writing an empty record, and also re-saves the sequence counter.
                        saveEvents();

                        IXdcsPost xdcs = RouterServiceManager.getInstance().getService(IXdcsPost.class);
                        if (xdcs != null) {
                            xdcs.postOfflineData(offlineEvent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Synchronized on the instance, as saveEvents is, so the counter increment, the append and the
     * write happen as one step with respect to other synchronized callers.
     */
    public synchronized void produceEvent(XdcsEvent event) {
        //序号未加载时先从 sp 中读取
        if (seqId <= 0) {
            // Loads the counter once per process. For example, a stored 41 makes this event 42,
            // and with nothing stored the first event gets 1.
            seqId = SharedPreferencesUtil.getInstance(mContext).getInt(
                    "xdcs_seqid", 0);
        }
        seqId++;
        event.setSeqId(seqId);
        events.add(event);

        // Writes the full list on every event, so the JSON grows, and each save gets slower, until
        // statOfflineEvent empties the list.
        saveEvents();
    }

    /**
     * 将json字符串形式的数据 从 Sp 中读取到内存的 events 列表
     *
     * @return 是否读取成功
     */
    public boolean readEventsFromPrefs() {
        // Returns false without reading when memory already holds events, so stored data never
        // replaces events that have not been sent yet.
        if (events != null && events.size() > 0) {
            return false;
        }
        boolean grandPrepared = false;
        // Uses the same file and key that saveEvents writes.
        SharedPreferences sp = mContext.getSharedPreferences(
                "offline_data",
                BaseSharedPreferencesUtil.SHARE_MODEL);
        String eventsRecord = sp.getString(
                "xdcs_event_record", "");
        XmLogger2.log("XDCSCollectUtil","eventsRecord=" + eventsRecord);
        // 判空
        if (!TextUtils.isEmpty(eventsRecord.trim())) {
            try {
                Gson gson = new Gson();
                XdcsRecord fromJson = gson.fromJson(eventsRecord,
                        XdcsRecord.class);
                if (fromJson != null) {
                    // Replaces the in-memory list with the stored one, whose events keep the
                    // sequence numbers they were saved with.
                    events = fromJson.events;
                    grandPrepared = true;
                }
            } catch (Exception e) {
                // Unparseable JSON is logged and reported as false, and events keeps its previous
                // value.
                XmLogger2.log("XDCSCollectUtil","exception=" + e.getMessage());
                grandPrepared = false;
            }
        }
        return grandPrepared;
    }

    /**
     * 将内存中的 events 列表 以json 字符串持久化到 sp 中
     */
    public synchronized void saveEvents() {
        try {
            SharedPreferences sp = mContext.getSharedPreferences(
                    "offline_data",
                    BaseSharedPreferencesUtil.SHARE_MODEL);
            if (events == null || events.size() == 0) {
                apply(sp.edit().remove(
                        "xdcs_event_record"));
            } else {
                XdcsRecord makeCollectUtilEvent = XdcsRecord
                        .createXdcsRecord(events);
                Gson gson = new Gson();
                // The record, not the bare list, is serialized, which matches the XdcsRecord type
                // that readEventsFromPrefs parses back.
                String json = gson.toJson(makeCollectUtilEvent);
                XmLogger2.log("saveEvents","saveEvents=" + json);
                SharedPreferences.Editor editor = sp.edit().putString(
                        "xdcs_event_record", json);
                apply(editor);
            }
            //保存一下
            saveSequenceId();

        } catch (Exception e) {
            // ignore the ex
        }
    }
}
