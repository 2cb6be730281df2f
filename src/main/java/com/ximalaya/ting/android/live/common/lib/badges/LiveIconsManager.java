/*
 * Single entry point that owns one cache per badge type and forwards preload and lookup calls to
 * them. The preload methods start network loads. The getters only read what each cache already
 * holds and never start a request, so they return null or empty values until the matching load has
 * finished.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import android.content.Context;

import com.ximalaya.ting.android.live.common.lib.icons.model.FansGroupIconInfo;
import com.ximalaya.ting.android.live.common.lib.icons.model.PkGradeInfoList;

/**
 * 直播间里的icon (徽章) 各种信息, 统一的管理入口. 支持请求/缓存 各类icon
 */
public class LiveIconsManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LiveIconsManager instance;

    public static LiveIconsManager getInstance() {
        if (instance == null) {
            synchronized (LiveIconsManager.class) {
                if (instance == null) {
                    instance = new LiveIconsManager();
                }
            }
        }
        return instance;
    }

    public void preload(Context context, long roomId) {
        // initContext runs first because the wealth cache needs a context for its Wi-Fi check and
        // its icon downloads once the response arrives.
        wealthLevelManager.initContext(context);
        wealthLevelManager.loadIfNeeded(null);
        // roomId is boxed to a Long, which is the only argument type the medal cache accepts.
        medalManager.loadIfNeeded(roomId);
    }

    public void preloadPkRank(Context context) {
        pkRankManager.loadIfNeeded(context);
    }

    // put your manager here
    private PkRankIconsManager      pkRankManager  = new PkRankIconsManager(); // pk等级
    private MedalIconsManager       medalManager   = new MedalIconsManager(); // 直播间勋章
    private FansGroupIconsManager   fansGroupManager  = new FansGroupIconsManager(); // 粉丝团
    private WealthLevelIconsManager wealthLevelManager = new WealthLevelIconsManager(); // 财富等级
    private GuardianGroupIconsManager guardianManager = new GuardianGroupIconsManager(); // 守护团

    private LiveIconsManager() {
    }

    @Deprecated
    public String getFansGroupIconUrl(int lv) {
        return fansGroupManager.getIcon(lv);
    }

    public String getMedalIcon(int level) {
        return medalManager.getIcon(level);
    }

    public PkGradeInfoList.PkGradeInfo getPkGrade(int rank) {
        return pkRankManager.getGradeInfo(rank);
    }

    // 财富等级
    public String getWealthLevelIcon(int level) {
        return wealthLevelManager.getIcon(level);
    }

    // 守护团, 传true是金色的徽章
    public String getGuardianUrl(boolean isGold) {
        return guardianManager.getUrl(isGold);
    }

    // 粉丝团
    public FansGroupIconInfo getFansGroupIcon(int fansGroupGrade) {
        String url = fansGroupManager.getIcon(fansGroupGrade);
        return new FansGroupIconInfo(url);
    }

    public void reloadMedal(long aLong) {
        // The medal cache skips this while a request is pending.
        medalManager.reload(aLong);
    }
}
