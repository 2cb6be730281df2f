/*
 * Holds app-wide settings as public mutable fields on one lazily created shared instance. Callers
 * read and assign the fields directly; nothing here loads, saves or checks them, so each field
 * keeps the Java default (0, false or null) until some caller sets it. The one exception is
 * adLoadingIntervalTime, which starts at 600.
 */
package com.ximalaya.ting.android.host.model.setting;

public class AppConfig {

    private static AppConfig sInstance;
    public int trafficBatteryRecordInterval;
    public int downloadAlbumPoints;//下载付费的节目需要花费积分 0的话不需要判断积分
    public int userInitializedPionts;//用户初始化时的积分
    public int sharePoints;//分享获得的积分
    public boolean alipayIcon;//支付宝入口图标
    public int adLoadingShowNume;
    public String gameCenterUrl;
    public int fiveStarPraisedAwardPoints;
    public int downloadsBeforeAppraised;
    public long listenedTimeBeforeAppraised;
    public int appraisedPopType;
    public boolean isHardwareBook;
    public String hardwareShoppingUrl;
    public String hardwareBuyUrl;
    public boolean isHardwareDoss;
    public String invoiceUrl;
    public boolean isShowHardware;
    public String albumPaidIcon;

    /**
     * 开启联通流量之旅
     */
    public boolean isOpenUnicomTrafficPackage;

    public String unicomTrafficPackageDomain;

    /**
     * cdn默认请求域名
     */
    public String tankDefaultCdnDomain;
    public int cdnWifiConnectTimeout;
    public int cdnNotWifiConnectTimeout;
    public int cdnWifiAlertRate;
    public int cdnNotWifiAlertRate;
    public String mobileType;

    /**
     * 开机广告页强制轮训时间
     */
    public long adLoadingIntervalTime = 10 * 60;


    /**
     * 开启老用户唤醒消息
     */
    public boolean isShowLoginPanel;


    public long loadingWaitTime;

    /**
     * 是否开启ipCall
     */
    public boolean openLiveCall;

    public int pushReceiveDelay;

    public boolean isActivePoint;

    public boolean isTrafficAlert;

    /**
     * 是否开启免流定制弹窗方案
     */
    public boolean chantBookActivity;

    /**
     * The constructor is private, so getInstance is the only way to obtain an object and every
     * caller shares the same field values.
     */
    private AppConfig() {

    }

    /**
     * The method is synchronized, so two threads making the first call together still create only
     * one instance. After that it returns the same object on every call.
     */
    public static synchronized AppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfig();
        }
        return sInstance;
    }

    /**
     * These fields sit after the methods but belong to the same shared instance and start false
     * like the others.
     */
    public boolean playerMode;
    public boolean liveDisplay; //直播banner是否需要显示
}
