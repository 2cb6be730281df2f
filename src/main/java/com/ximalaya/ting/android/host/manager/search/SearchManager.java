/*
 * Holds search settings and starts the network requests that fill them. Hot-word A/B results land
 * in the static isNewUser and isPlanB fields, while search A/B settings and recommended albums are
 * written to shared preferences by their callbacks. The login listener, once registered, repeats
 * the hot-word request on every login state change.
 */
package com.ximalaya.ting.android.host.manager.search;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 搜索相关管理类
 */
public class SearchManager {
    /**
     * Used as the log tag by SearchHotWordAbTestCallback through getTag.
     */
    private static final String moduleTag = "e";
    public static final String searchVersion = "2.3";
    public static final int maxHotWordCount = 9;
    public static final int maxRecommendCount = 9;
    /**
     * 默认搜索类型
     */
    public static final int defaultSearchType = 1;
    public static int searchAbGroupA = 1;

    public static int searchAbGroupB = 1;

    public static boolean isNewUser;
    /**
     * 热词推荐分组是否为b方案
     */
    public static boolean isPlanB;

    static String getTag() {
        return moduleTag;
    }

    /**
     * One shared instance, so unregisterLoginListener removes the same object that
     * registerLoginListener added.
     */
    public static ILoginStatusChangeListener loginStatusListener = new SearchLoginListener();

    public static void registerLoginListener() {
        UserInfoMannage.getInstance().addLoginStatusChangeListener(loginStatusListener);
    }

    /**
     * 推荐热词分组获取
     */
    public static void requestHotWordAbTest() {
        // Returns immediately; isNewUser and isPlanB change only when the callback runs later.
        CommonRequestM.getSearchHotWordAbTest(new SearchHotWordAbTestCallback());
    }

    public static void unregisterLoginListener() {
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(loginStatusListener);
    }

    /**
     * 获取搜索A/B分组配置
     */
    public static void requestSearchAbTest(Context context) {
        if (context == null) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("search_version", searchVersion);
        // The device token is sent along with searchVersion so the server can assign the group per
        // device.
        params.put("deviceId", DeviceUtil.getDeviceToken(context));
        CommonRequestM.getSearchAbTest(params, new SearchAbTestCallback(context));
    }

    /**
     * 请求推荐专辑列表
     */
    public static void requestRecommendAlbums(Context context) {
        if (context == null) return;

        // The timestamp comes from SharedPreferencesUtil, where RecommendAlbumsCallback writes it,
        // while the old data is read through SharedPreferencesUserUtil for the current user.
        long l = SharedPreferencesUtil.getInstance(context).getLong("key_recommend_albums_time");
        String oldData = SharedPreferencesUserUtil.forCurrentUser(context).getString("key_recommend_albums");
        // 距上次保存的天数
        long days = (long) ((System.currentTimeMillis() - l) / (24 * 60 * 60 * 1000L) + 0.5);

        // Integer division happens before 0.5 is added and the cast truncates, so days is the
        // count of whole days: 36 hours gives 1, 20 hours gives 0. The request is skipped only
        // when less than a day has passed and no old data is found.
        if (days <= 0L && TextUtils.isEmpty(oldData)) {
            return;
        }

        CommonRequestM.getRecommendAlbumIds(new RecommendAlbumsCallback(context));
    }
}
