/*
 * Builds a debug menu of eighteen entries, each pairing an integer id from the constants below
 * with a label. The last entry is a Umeng test toggle whose state text comes from a stored
 * preference. Entries are added in an order that differs from their ids, so an item's id is not
 * its position in the menu. A static helper reads a device id and a MAC address through the Umeng
 * device config.
 */
package com.ximalaya.ting.android.main.space.debug;

import android.content.Context;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.view.menu.MenuView;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * debug菜单
 */
public class DebugMenu extends MenuView {
    /**
     * The order of these calls is the menu order: for example ITEM_OPEN_UGC_ROOM (16) is added
     * third, right after ids 0 and 1.
     */
    public DebugMenu() {
        addMenuItem(ITEM_DEBUG_SETTINGS, "debug设置页");
        addMenuItem(ITEM_OLD_LOGIN, "旧登录页");
        addMenuItem(ITEM_OPEN_UGC_ROOM, "打开UGC房间");
        addMenuItem(ITEM_OWN_SPACE, "打个自己个人页");
        addMenuItem(ITEM_OPEN_LOG, "打开日志");
        addMenuItem(ITEM_COMMUNITY_HOME, "打开社区首页");
        addMenuItem(ITEM_OTHER_SPACE, "打个别人个人页");
        addMenuItem(ITEM_POST_VIDEO, "发视频");
        addMenuItem(ITEM_VIDEO_DETAIL, "视频详情");
        addMenuItem(ITEM_SHARE_MOMENTS, "分享一张图片到朋友圈");
        addMenuItem(ITEM_SHARE_WECHAT, "分享一张图片到微信好友");
        addMenuItem(ITEM_SHARE_QQ_FRIEND, "分享一张图片到QQ好友");
        addMenuItem(ITEM_SHARE_QQ_ZONE, "分享一张图片到QQ空间");
        addMenuItem(ITEM_START_TEST, "开始测验");
        addMenuItem(ITEM_RESULT_PAGE, "打开结果页");
        addMenuItem(ITEM_VOICE_IDENTIFY, "声音鉴定");
        addMenuItem(ITEM_NEW_VOICE_FRIEND, "新声音交友");
        //默认关闭
        boolean isUmengDebug = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                .getBoolean("key_conch_open_umeng_debug", false);
        // The preference defaults to false, so the toggle shows the off label until the key is
        // stored as true.
        addMenuItem(ITEM_ALLIANCE_TEST, "友盟测试", isUmengDebug ? "打开" : "关闭");
    }

    /**
     * 获取全局的deviceId
     *
     * @param context Context
     * @return 0: deviceId
     * 1: MAC地址
     */
    public static String[] getDeviceIds(Context context) {
        // Index 0 holds the device id and index 1 the MAC address; a null context returns both as
        // null.
        String[] result = new String[2];
        if (context == null) {
            return result;
        }
        // Exceptions are swallowed. A failure in the MAC lookup keeps the device id already read,
        // while a failure in the device id lookup leaves both slots null.
        try {
            String deviceId = DeviceConfig.getDeviceIdForGeneral(context);
            result[0] = deviceId;

            String mac = DeviceConfig.getMac(context);//MAC地址
            result[1] = mac;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The ids run from 0 to 17 with no gaps; a new entry needs a fresh number here and a matching
     * addMenuItem call.
     */
    public static final int ITEM_DEBUG_SETTINGS = 0;
    public static final int ITEM_OLD_LOGIN = 1;
    public static final int ITEM_OWN_SPACE = 2;
    public static final int ITEM_OTHER_SPACE = 3;
    public static final int ITEM_SHARE_MOMENTS = 4;
    public static final int ITEM_SHARE_WECHAT = 5;
    public static final int ITEM_SHARE_QQ_FRIEND = 6;
    public static final int ITEM_SHARE_QQ_ZONE = 7;
    public static final int ITEM_COMMUNITY_HOME = 8;
    public static final int ITEM_START_TEST = 9;
    public static final int ITEM_RESULT_PAGE = 10;
    public static final int ITEM_POST_VIDEO = 11;
    public static final int ITEM_VIDEO_DETAIL = 12;
    public static final int ITEM_VOICE_IDENTIFY = 13;
    public static final int ITEM_NEW_VOICE_FRIEND = 14;
    public static final int ITEM_OPEN_LOG = 15;
    public static final int ITEM_OPEN_UGC_ROOM = 16;
    public static final int ITEM_ALLIANCE_TEST = 17;
}
