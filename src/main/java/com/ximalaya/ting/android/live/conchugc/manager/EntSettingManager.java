/*
 * Reads live-module feature switches and new-user guide texts from ConfigureCenter and keeps the
 * results in static fields. Most getters return the cached value once one has been parsed. When
 * the config is missing, each getter returns its own default and caches nothing, so the next call
 * asks ConfigureCenter again. isAmuseTreasureAvailable also stores the treasure URL that
 * getTreasureUrl returns, so that getter returns null until it has run on a config containing
 * "url".
 */
package com.ximalaya.ting.android.live.conchugc.manager;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configure.exception.NonException;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.json.JSONObject;

/**
 * 手机直播游戏设置管理器
 */
public class EntSettingManager {

    /**
     * Reads the config on every call, with no caching. Access needs the user's level to be
     * strictly above "wealthlevel": with a threshold of 10, level 10 gives false and level 11
     * gives true. The result is false if the key is missing.
     */
    public static boolean isAmuseTreasureAvailable(int wealthLevel) {
        JSONObject jsonObject = ConfigureCenter.getInstance().getJson(MODULE_LIVE, KEY_AMUSE_TREASURE);
        if (jsonObject == null) return false;
        try {
            if (jsonObject.has("url")) {
                treasureUrl = jsonObject.optString("url");
            }
            if (jsonObject.has("wealthlevel")) {
                treasureWealthReached = wealthLevel > jsonObject.optInt("wealthlevel");
                return treasureWealthReached;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showDebugFailToast(e.getMessage());
        }
        return false;
    }

    /**
     * 是否开启星座抽奖
     *
     * @return true|false
     */
    public static boolean isLuckyLotteryOpen(int wealthLevel) {
        // -1 means not yet loaded. A missing config returns false and leaves it at -1, so the next
        // call retries.
        if (luckyOpenLevel < 0) {
            JSONObject json = ConfigureCenter.getInstance().getJson(MODULE_LIVE, KEY_CONSTELLATION_LOTTERY);
            if (json != null && json.has("status")) {
                if (!json.optBoolean("status")) {
                    // A disabled switch stores 100 as the cached threshold, so later calls skip
                    // the config and only compare the level with 100.
                    luckyOpenLevel = 100;
                    return false;
                } else {
                    luckyOpenLevel = json.optInt("wealth");
                }
            } else {
                return false;
            }
        }
        LiveHelper.Logger2.log("luckySettingOpenLevel: " + luckyOpenLevel + ", currentLevel: " + wealthLevel);
        // Uses an inclusive comparison: with "wealth" 5, level 5 passes and level 4 does not.
        return luckyOpenLevel >= 0 && wealthLevel >= luckyOpenLevel;
    }

    /**
     * 是否开启排麦
     *
     * @return true|false
     */
    public static boolean isLineupOpen() {
        if (lineupOpen != null) {
            return lineupOpen;
        }
        // Uses the literal key "amuse_Lineup" rather than a constant; only a present "status" is
        // cached.
        JSONObject jsonObject = ConfigureCenter.getInstance().getJson(MODULE_LIVE, "amuse_Lineup");
        if (jsonObject == null) return false;
        try {
            if (jsonObject.has("status")) {
                lineupOpen = jsonObject.optBoolean("status");
                return lineupOpen;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showDebugFailToast(e.getMessage());
        }
        return false;
    }

    /**
     * 是否开启守护(开关)
     *
     * @return true|false
     */
    public static boolean isRadioGuardEnabled() {
        if (radioGuardEnabled == null) {
            JSONObject json = ConfigureCenter.getInstance().getJson(MODULE_LIVE, KEY_RADIO_GUARD);
            if (json != null && json.has("status")) {
                radioGuardEnabled = json.optBoolean("status");
            } else {
                // Unlike the other switches, a missing config counts as enabled, and nothing is
                // cached, so the config is read again next time.
                return true;
            }
        }
        return radioGuardEnabled;
    }

    /**
     * 是否开启IM
     *
     * @return true|false
     */
    public static boolean isAmuseImEnabled() {
        if (imEnabled != null) {
            return imEnabled;
        }
        JSONObject jsonObject = ConfigureCenter.getInstance().getJson(MODULE_LIVE, KEY_AMUSE_IM);
        if (jsonObject == null) return false;
        try {
            if (jsonObject.has("status")) {
                imEnabled = jsonObject.optBoolean("status");
                return imEnabled;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showDebugFailToast(e.getMessage());
        }
        return false;
    }

    /**
     * 是否开启红包功能
     */

    public static boolean isRedEnvelopeEnabled() {
        if (redEnvelopeEnabled == null) {
            JSONObject json = ConfigureCenter.getInstance().getJson(MODULE_LIVE, KEY_RED_ENVELOPES);
            if (json != null && json.has("status")) {
                redEnvelopeEnabled = json.optBoolean("status");
            } else {
                // A missing config or "status" gives false without caching, so a config that
                // arrives later is still picked up.
                return false;
            }
        }

        return redEnvelopeEnabled;
    }

    /**
     * 获取宝箱配置中的url地址
     *
     * @return url地址
     */
    public static String getTreasureUrl() {
        // Set only as a side effect of isAmuseTreasureAvailable.
        return treasureUrl;
    }

    /**
     * 获取引导新用户引导-话题按钮提示信息
     *
     * @return 提示信息
     */
    public static String getRadioNotice() {
        // Only a non-empty value counts as cached; an empty or null result is fetched again on
        // every call. A NonException from ConfigureCenter returns null, which the guide manager
        // replaces with its default text.
        if (TextUtils.isEmpty(radioNotice)) {
            try {
                radioNotice = ConfigureCenter.getInstance().getString(MODULE_LIVE, KEY_RADIO_NOTICE);
            } catch (NonException e) {
                e.printStackTrace();
                return null;
            }
            return radioNotice;
        } else {
            return radioNotice;
        }
    }

    /**
     * 获取引导新用户引导-聊天按钮提示信息
     *
     * @return 提示信息
     */
    public static String getChatNotice() {
        // Same caching as getRadioNotice, under the chat-guide key.
        if (TextUtils.isEmpty(chatNotice)) {
            try {
                chatNotice = ConfigureCenter.getInstance().getString(MODULE_LIVE, KEY_NEW_USER_CHAT);
            } catch (NonException e) {
                e.printStackTrace();
                return null;
            }
            return chatNotice;
        } else {
            return chatNotice;
        }
    }

    /**
     * Written by isAmuseTreasureAvailable on each check that finds "wealthlevel"; this file never
     * reads it.
     */
    private static Boolean treasureWealthReached;
    private static String treasureUrl;
    /**
     * Boxed flags: null means not loaded from config yet, and any non-null value is returned
     * without reading the config again.
     */
    private static Boolean lineupOpen;
    private static Boolean imEnabled;
    private static Boolean redEnvelopeEnabled;
    private static Boolean radioGuardEnabled;
    /**
     * -1 means unloaded; any value of 0 or more is the cached wealth threshold.
     */
    private static int luckyOpenLevel = -1;
    private static String radioNotice;
    private static String chatNotice;

    private static final String MODULE_LIVE = "live";
    private static final String KEY_AMUSE_TREASURE = "amusetreasure";
    private static final String KEY_AMUSE_IM = "amuseIM";
    private static final String KEY_CONSTELLATION_LOTTERY = "amuse_Constellation_Lottery";
    private static final String KEY_RED_ENVELOPES = "Red_Envelopesyyf";
    private static final String KEY_RADIO_GUARD = "radio_My_Guard";
    private static final String KEY_RADIO_NOTICE = "new_User_Radio_Notice";
    private static final String KEY_NEW_USER_CHAT = "new_User_Chat";
}
