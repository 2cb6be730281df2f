/*
 * Caches live-room feature switches and settings from the configuration center's "live" group in
 * static fields, so each value is normally fetched once and reused. Each accessor checks its field
 * for an unset marker, which is null for objects and Booleans and a negative number for ints. Only
 * then does it read and parse the config; otherwise it returns the cached value. loadAll fills a
 * subset of the fields up front, and its loaders overwrite a field only when the config supplies a
 * value, so anything left unset is still filled lazily on first access. Simple switches read a
 * "status" key from a JSON object, while richer settings are deserialized with Gson.
 */
package com.ximalaya.ting.android.live.common.lib.settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.BulletSetting;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.GiftEntrance;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.MyLiveEntrance;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.PKModeSetting;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.ShopMallSetting;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.Treasure;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.VipOpenEntrance;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.json.JSONObject;

/**
 * 直播间配置管理器，所有的配置项进行统一管理
 */
public class LiveSettingManager {

    private static final String TAG = "LiveSettingManager";

    /**
     * -1 marks not loaded; once loaded it holds 100 when the lottery is switched off, or otherwise
     * the configured minimum "wealth" level.
     */
    private static int luckyOpenLevel = -1;

    /**
     * -1 marks not loaded; once read it holds the configured value or the default 20.
     */
    private static int chatRemindTime = -1;

    /**
     * Gson-parsed settings stay null until a non-empty config string parses, so null also covers a
     * failed parse.
     */
    private static VipOpenEntrance vipOpenEntrance = null;
    private static GiftEntrance giftEntrance = null;

    /**
     * Boxed so that null can mean not loaded yet, which is distinct from a loaded false.
     */
    private static Boolean wishListSwitch;
    private static Boolean albumSeoSwitch;
    private static Boolean anchorChatModeSwitch;
    /**
     * Set only together with anchorChatModeSwitch; an empty value makes getChatModeToast fall back
     * to its fixed message.
     */
    private static String chatModeToast;

    private static Treasure treasure = null;

    private static ShopMallSetting shopMall = null;

    private static MyLiveEntrance myLiveEntrance = null;
    private static PKModeSetting pkMode = null;
    private static Boolean studioTextSwitch;
    private static Boolean redEnvelopesSwitch;

    private static Boolean studioPicSwitch;

    private static Boolean makeFriendsEntranceSwitch;
    private static Boolean makeFriendsBattleSwitch;
    private static Boolean disposeCenterSwitch;

    /**
     * Public, so other code can assign it directly; isLiteGameUseTestEnv consults the config only
     * while it is null.
     */
    public static Boolean liteGameUseTestEnv = null;

    private static BulletSetting bulletSetting;
    /**
     * Uses true when the key is missing; the first result is cached and returned on every later
     * call.
     */
    public static boolean isWishListOpen() {
        if (wishListSwitch == null) {
            wishListSwitch = ConfigureCenter.getInstance().getBool("live", "wish_list_switch", true);
        }
        return wishListSwitch;
    }

    private static void loadWishListSwitch() {
        wishListSwitch = ConfigureCenter.getInstance().getBool("live", "wish_list_switch", true);
    }

    /**
     * Uses false when the key is missing, and the first result is cached.
     */
    public static boolean isAlbumSeoOpen() {
        if (albumSeoSwitch == null) {
            albumSeoSwitch = ConfigureCenter.getInstance().getBool("live", "album_seo", false);
        }
        return albumSeoSwitch;
    }

    /**
     * Not cached: every call asks the configuration center, so the result reflects whatever it
     * holds at call time.
     */
    public static boolean isXidianSwitchOpen(){
        return ConfigureCenter.getInstance().getBool("live", "xidianswitch",false);
    }

    /**
     * loadStudioText 工作室文本 switch
     */

    private static void loadStudioText() {
        // Leaves studioTextSwitch untouched when the object or its "status" key is absent, so
        // isStudioTextOpen can still apply its default later.
        JSONObject jsonObject = ConfigureCenter.getInstance().getJson("live", "Studio_Text");
        if (jsonObject != null) {
            if (jsonObject.has("status")) {
                studioTextSwitch = jsonObject.optBoolean("status");
            }
        }
    }

    /**
     * 获取工作室文本开关
     */
    public static boolean isStudioTextOpen() {
        // A missing object or missing "status" returns true without caching, so the config is read
        // again on each call until a status appears.
        if (studioTextSwitch == null) {
            JSONObject jsonSpeak = ConfigureCenter.getInstance().getJson("live", "Studio_Text");
            if (jsonSpeak != null) {
                if (!jsonSpeak.has("status")) {
                    return true;
                }
                studioTextSwitch = jsonSpeak.optBoolean("status");
            } else {
                return true;
            }
        }
        return studioTextSwitch;
    }

    /**
     * LoadRedEnvelopes 红包 switch
     */

    private static void loadRedEnvelopes() {
        JSONObject jsonObject = ConfigureCenter.getInstance().getJson("live", "Red_Envelopes");
        if (jsonObject != null) {
            if (jsonObject.has("status")) {
                redEnvelopesSwitch = jsonObject.optBoolean("status");
            }
        }
    }

    /**
     * 获取红包的开关
     */
    public static boolean isRedEnvelopesOpen() {
        // Same lazy pattern as the studio text switch, but both missing cases return false, again
        // without caching.
        if (redEnvelopesSwitch == null) {
            JSONObject jsonSpeak = ConfigureCenter.getInstance().getJson("live", "Red_Envelopes");
            if (jsonSpeak != null) {
                if (!jsonSpeak.has("status")) {
                    return false;
                }
                redEnvelopesSwitch = jsonSpeak.optBoolean("status");
            } else {
                return false;
            }
        }
        return redEnvelopesSwitch;
    }

    /**
     * 星座 开关
     */

    private static void loadConstellationLottery() {

        JSONObject jsonConstellation = ConfigureCenter.getInstance().getJson("live", "Constellation_Lottery");
        if (jsonConstellation != null) {
            if (jsonConstellation.has("status")) {
                if (!jsonConstellation.optBoolean("status")) {
                    luckyOpenLevel = 100;
                } else {
                    luckyOpenLevel = jsonConstellation.optInt("wealth");
                }
            }
        }
    }

    private static void loadStudioPic() {
        JSONObject jsonObject = ConfigureCenter.getInstance().getJson("live", "Studio_Pic");
        if (jsonObject != null) {
            if (jsonObject.has("status")) {
                studioPicSwitch = jsonObject.optBoolean("status");
            }
        }
    }

    /**
     * 获取工作室图片开关
     */
    public static boolean isStudioPicOpen() {
        // Missing config or status returns true uncached, matching the studio text switch.
        if (studioPicSwitch == null) {
            JSONObject jsonSpeak = ConfigureCenter.getInstance().getJson("live", "Studio_Pic");
            if (jsonSpeak != null) {
                if (!jsonSpeak.has("status")) {
                    return true;
                }
                studioPicSwitch = jsonSpeak.optBoolean("status");
            } else {
                return true;
            }
        }
        return studioPicSwitch;
    }

    private static void loadMall() {
        // A null default means an absent key is skipped by the isEmpty check, leaving any earlier
        // shopMall in place.
        String shopMallSetting = ConfigureCenter.getInstance().getString("live", "Mall", null);
        if (!TextUtils.isEmpty(shopMallSetting)) {
            try {
                shopMall = new Gson().fromJson(shopMallSetting, ShopMallSetting.class);
            } catch (Exception e) {
                e.printStackTrace();
                // A Gson failure is printed and shown as a debug toast, and shopMall keeps its
                // previous value.
                CustomToast.showDebugFailToast(e.getMessage());
            }
        }
    }

    private static void loadTreasure() {
        String treaSure = ConfigureCenter.getInstance().getString("live", "Treasure", null);
        if (!TextUtils.isEmpty(treaSure)) {
            try {
                treasure = new Gson().fromJson(treaSure, Treasure.class);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.showDebugFailToast(e.getMessage());
            }
        }
    }

    private static void loadVipOpenEntrance() {
        String vipOpen = ConfigureCenter.getInstance().getString("live", "Vip_Open_Entrance", null);
        if (!TextUtils.isEmpty(vipOpen)) {
            try {
                vipOpenEntrance = new Gson().fromJson(vipOpen, VipOpenEntrance.class);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.showDebugFailToast(e.getMessage());
            }
        }
    }

    private static void loadGiftEntrance() {
        String giftStr = ConfigureCenter.getInstance().getString("live", "Gift_Entrance", null);
        if (!TextUtils.isEmpty(giftStr)) {
            try {
                giftEntrance = new Gson().fromJson(giftStr, GiftEntrance.class);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.showDebugFailToast(e.getMessage());
            }
        }
    }

    private static void loadPkMode() {
        String pkModeStr = ConfigureCenter.getInstance().getString("live", "pk", null);
        if (!TextUtils.isEmpty(pkModeStr)) {
            try {
                pkMode = new Gson().fromJson(pkModeStr, PKModeSetting.class);
            } catch (Exception e) {
                // Parse failures here are logged through Logger2 instead of shown as a toast.
                LiveHelper.Logger2.logError(TAG, "pkMode json error!", e);
            }
        }
    }
    private static void loadMakeFriendsBattle(){
        JSONObject jsonBattle = ConfigureCenter.getInstance().getJson("live", "Mobile_MakeFriends_Battle");
        if (jsonBattle != null) {
            if (jsonBattle.has("status")) {
                // The false fallback applies when "status" exists but is neither a boolean nor a
                // "true" or "false" string.
                makeFriendsBattleSwitch = jsonBattle.optBoolean("status",false);
            }
        }
    }
    private static void loadMakeFriendsEntrance() {
        JSONObject jsonPkMode = ConfigureCenter.getInstance().getJson("live", "Mobile_MakeFriends_Entrance");
        if (jsonPkMode != null) {
            if (jsonPkMode.has("status")) {
                makeFriendsEntranceSwitch = jsonPkMode.optBoolean("status",false);
            }
        }
    }

    private static void loadBarrage() {
        String bar = ConfigureCenter.getInstance().getString("live", "Barrage", null);
        if (!TextUtils.isEmpty(bar)) {
            try {
                // Uses the same lazy-or-eager pattern as the other Gson settings, and
                // getBulletSetting reads this cache.
                bulletSetting = new Gson().fromJson(bar, BulletSetting.class);
            } catch (Exception e) {
                LiveHelper.Logger2.logError(TAG, "pkMode json error!", e);
            }
        }
    }

    private static void loadDisposeCenter(){
        JSONObject jsonObject = ConfigureCenter.getInstance().getJson("live", "Dispose_Center");
        if (jsonObject != null) {
            if (jsonObject.has("status")) {
                disposeCenterSwitch = jsonObject.optBoolean("status");
            }
        }
    }

    private static void loadAnchorChatMode() {
        JSONObject jsonSpeak = ConfigureCenter.getInstance().getJson("live", "Anchor_ChatMode_Switch");
        if (jsonSpeak != null) {
            if (!jsonSpeak.has("status")) {
                return;
            }
            // Switch and toast text are read from the same object in one step; optString gives an
            // empty string when "toast" is absent, which getChatModeToast treats as no message.
            anchorChatModeSwitch = jsonSpeak.optBoolean("status",false);
            chatModeToast = jsonSpeak.optString("toast");
        } else {
            return;
        }
    }

    private static void loadAlbumSeo(){
        albumSeoSwitch = ConfigureCenter.getInstance().getBool("live", "album_seo",true);
    }

    /**
     * 在直播额外配置中获取是否开启宝箱
     */
    public static boolean isTreasureOpen(int currentLevel) {
        // When the cache is empty the config is parsed and cached even if the level check then
        // returns false early, so later calls skip straight to the final check.
        if (treasure == null) {
            String treaSure = ConfigureCenter.getInstance().getString("live", "Treasure", null);

            LiveHelper.Logger2.log("getTreasureSetting: " + treaSure + ", current: " + currentLevel);

            if (TextUtils.isEmpty(treaSure)) {
                return false;
            }

            try {
                treasure = new Gson().fromJson(treaSure, Treasure.class);
                if (currentLevel < treasure.wealth)
                    return false;
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.showDebugFailToast(e.getMessage());
            }
        }

        // Example: with status true, a non-empty url and wealth 5, level 4 gives false and level 5
        // gives true. If parsing failed, treasure is still null and the result is false.
        return treasure != null && treasure.status && !TextUtils.isEmpty(treasure.url) && currentLevel >= treasure.wealth;
    }

    /**
     * 在直播额外配置中获取是否开启星座占卜
     */
    public static boolean isLuckyOpen(int currentLevel) {

        // A negative level marks not loaded. A missing object or "status" returns false without
        // caching, so the config is reread on the next call.
        if (luckyOpenLevel < 0) {
            JSONObject json = ConfigureCenter.getInstance().getJson("live", "Constellation_Lottery");

            if (json != null) {
                if (!json.has("status")) {
                    return false;
                }

                if (!json.optBoolean("status")) {
                    // Caching 100 for a disabled lottery keeps later calls off the config and
                    // limits the feature to level 100 or more; for example, a user at level 30
                    // gets false.
                    luckyOpenLevel = 100;
                    return false;
                }

                // optInt gives 0 when "wealth" is absent, which opens the feature at every
                // non-negative level.
                luckyOpenLevel = json.optInt("wealth");
            } else {
                return false;
            }

        }

        LiveHelper.Logger2.log("luckySettingOpenLevel: " + luckyOpenLevel + ", currentLevel: " + currentLevel);
        // If "wealth" is configured negative, the cache stays unset, the result is false, and
        // every call rereads the config.
        return luckyOpenLevel >= 0 && currentLevel >= luckyOpenLevel;
    }

    /**
     * Missing config or status returns true without caching, unlike the treasure and red envelope
     * checks, which default to false.
     */
    public static boolean isDisposeCenterOpen(){
        if (disposeCenterSwitch == null){
            JSONObject jsonObject = ConfigureCenter.getInstance().getJson("live","Dispose_Center");
            if (jsonObject != null){
                if (!jsonObject.has("status")){
                    return true;
                }
                disposeCenterSwitch = jsonObject.optBoolean("status");
            }else {
                return true;
            }
        }
        return disposeCenterSwitch;
    }

    /**
     * 宝箱、商城、红包、星座、处置中心是否有任一开启
     */
    public static boolean isAnyFeatureOpen(int level) {
        // Evaluation stops at the first open feature, so later switches are neither loaded nor
        // cached in that call. Because the dispose center defaults to true when its config is
        // missing, this can return true with everything else off.
        return isTreasureOpen(level) || isShopMallOpen() || isRedEnvelopesOpen() || isLuckyOpen(level) || isDisposeCenterOpen();
    }

    /**
     * Returns null while the "MyLive" string is empty or fails to parse; null is not cached, so
     * each call retries.
     */
    public static MyLiveEntrance getMyLiveEntrance() {
        if (myLiveEntrance == null) {
            String myLive = ConfigureCenter.getInstance().getString("live", "MyLive", null);
            if (!TextUtils.isEmpty(myLive)) {
                try {
                    myLiveEntrance = new Gson().fromJson(myLive, MyLiveEntrance.class);
                } catch (Exception e) {
                    LiveHelper.Logger2.logError(TAG, "pkMode json error!", e);
                }
            }
        }
        return myLiveEntrance;
    }

    /**
     * Same lazy pattern: the parsed object is returned as-is, and a failed parse yields null and a
     * debug toast.
     */
    public static GiftEntrance getGiftEntrance() {
        if (giftEntrance == null) {
            String giftStr = ConfigureCenter.getInstance().getString("live", "Gift_Entrance", null);
            if (!TextUtils.isEmpty(giftStr)) {
                try {
                    giftEntrance = new Gson().fromJson(giftStr, GiftEntrance.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showDebugFailToast(e.getMessage());
                }
            }
        }
        return giftEntrance;
    }

    public static VipOpenEntrance getVipOpenEntrance() {
        if (vipOpenEntrance == null) {
            String vipOpen = ConfigureCenter.getInstance().getString("live", "Vip_Open_Entrance", null);
            if (!TextUtils.isEmpty(vipOpen)) {
                try {
                    vipOpenEntrance = new Gson().fromJson(vipOpen, VipOpenEntrance.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showDebugFailToast(e.getMessage());
                }
            }
        }
        return vipOpenEntrance;
    }

    /**
     * Also filled by loadAll through loadPkMode, so after that this returns the cached object
     * without a config read.
     */
    public static PKModeSetting getPkMode() {
        if (pkMode == null) {
            String pkModeStr = ConfigureCenter.getInstance().getString("live", "pk", null);
            if (!TextUtils.isEmpty(pkModeStr)) {
                try {
                    pkMode = new Gson().fromJson(pkModeStr, PKModeSetting.class);
                } catch (Exception e) {
                    LiveHelper.Logger2.logError(TAG, "pkMode json error!", e);
                }
            }
        }
        return pkMode;
    }

    public static BulletSetting getBulletSetting(){
        if (bulletSetting == null){
            String bar = ConfigureCenter.getInstance().getString("live", "Barrage", null);
            if (!TextUtils.isEmpty(bar)) {
                try {
                    bulletSetting = new Gson().fromJson(bar, BulletSetting.class);
                } catch (Exception e) {
                    LiveHelper.Logger2.logError(TAG, "pkMode json error!", e);
                }
            }
        }
        return bulletSetting;
    }

    /**
     * Read fresh on every call and defaults to false.
     */
    public static boolean isLivePkAppoint(){
        return ConfigureCenter.getInstance().getBool("live", "live_pk_appoint", false);

    }

    /**
     * Requires status true and a non-empty url. A missing config string returns false before the
     * cache is touched.
     */
    public static boolean isShopMallOpen() {
        if (shopMall == null) {
            String shopMallSetting = ConfigureCenter.getInstance().getString("live", "Mall", null);
            if (TextUtils.isEmpty(shopMallSetting)) {
                return false;
            }
            try {
                shopMall = new Gson().fromJson(shopMallSetting, ShopMallSetting.class);
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.showDebugFailToast(e.getMessage());
            }
        }
        return shopMall != null && shopMall.status && !TextUtils.isEmpty(shopMall.url);
    }

    /**
     * 是否是挑战模式开关
     */
    public static boolean isMakeFriendsBattleOpen() {
        // Missing config or status returns false and is not cached.
        if (makeFriendsBattleSwitch == null){
            JSONObject jsonBattle = ConfigureCenter.getInstance().getJson("live", "Mobile_MakeFriends_Battle");
            if (jsonBattle != null) {
                if (!jsonBattle.has("status")) {
                    return false;
                }
                makeFriendsBattleSwitch = jsonBattle.optBoolean("status",false);
            } else {
                return false;
            }
        }
        return makeFriendsBattleSwitch;
    }

    /**
     * 获取交友入口开关
     */

    public static boolean isMakeFriendsEntranceOpen() {
        // Same rules as the battle switch: missing config or status gives an uncached false.
        if (makeFriendsEntranceSwitch == null){
            JSONObject jsonPkMode = ConfigureCenter.getInstance().getJson("live", "Mobile_MakeFriends_Entrance");
            if (jsonPkMode != null) {
                if (!jsonPkMode.has("status")) {
                    return false;
                }
                makeFriendsEntranceSwitch = jsonPkMode.optBoolean("status",false);
            } else {
                return false;
            }
        }
        return makeFriendsEntranceSwitch;
    }

    /**
     * A configured negative value never counts as cached, so each call then rereads the config.
     */
    public static int getChatRemindTime() {
        if (chatRemindTime < 0) {
            chatRemindTime = ConfigureCenter.getInstance().getInt("live", "Liveroom_chat_remind_time", 20);
        }

        LiveHelper.Logger2.log("LiveChatRoomRemindTime: " + chatRemindTime);
        return chatRemindTime;
    }

    public static boolean isLiteGameUseTestEnv() {
        if (liteGameUseTestEnv != null) {
            return liteGameUseTestEnv;
        }
        // Defaults to true when the key is missing; a later direct assignment to the public field
        // overrides this cached value.
        liteGameUseTestEnv = ConfigureCenter.getInstance().getBool("live", "lite_game_use_test_env", true);
        return liteGameUseTestEnv;
    }

    /**
     * Also fills chatModeToast, so the configured toast is only available after this method or
     * loadAll has seen the config.
     */
    public static boolean isAnchorChatModeOpen() {
        if (anchorChatModeSwitch == null) {
            JSONObject jsonSpeak = ConfigureCenter.getInstance().getJson("live", "Anchor_ChatMode_Switch");
            if (jsonSpeak != null) {
                if (!jsonSpeak.has("status")) {
                    return false;
                }
                anchorChatModeSwitch = jsonSpeak.optBoolean("status",false);
                chatModeToast = jsonSpeak.optString("toast");
            } else {
                return false;
            }
        }
        return anchorChatModeSwitch;
    }

    public static String getChatModeToast() {
        if (TextUtils.isEmpty(chatModeToast)) {
            // Shown when no toast text was configured or none has been loaded yet.
            return "功能维护中，请稍后重试!";
        }
        return chatModeToast;
    }

    public static String getShopMallUrl() {
        // Reads only the cache: null until isShopMallOpen or loadAll has parsed the "Mall" config,
        // and returns the url even when the mall is switched off.
        return shopMall != null ? shopMall.url : null;
    }

    public static String getTreasureUrl() {
        // Null until isTreasureOpen or loadAll has parsed the "Treasure" config; the url is
        // returned regardless of status or level.
        return treasure != null ? treasure.url : null;
    }

    /**
     * Fills eleven caches up front. The wish list, album SEO, constellation lottery and dispose
     * center values are left to their lazy accessors. Calling it again refreshes these caches from
     * the current config wherever a value is present.
     */
    public static void loadAll() {
        loadStudioText();
        loadStudioPic();
        loadTreasure();
        loadMall();
        loadVipOpenEntrance();
        loadGiftEntrance();
        loadMakeFriendsEntrance();
        loadMakeFriendsBattle();
        loadPkMode();
        loadBarrage();
        loadAnchorChatMode();
    }

}
