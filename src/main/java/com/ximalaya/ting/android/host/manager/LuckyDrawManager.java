/*
 * Gates red-dot refreshes on two conditions: the last share must fall on an earlier calendar day
 * than now, and the remote switch for the given dot type must be on. The last share time is kept
 * in memory and in shared preferences. It is restored when the singleton is built and rewritten by
 * markShared.
 */
package com.ximalaya.ting.android.host.manager;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Calendar;
import java.util.Date;

public class LuckyDrawManager {
    public static final int TYPE_LISTEN = 1; // 收听红点
    public static final int TYPE_ZHUANJI = 2; // 专辑红点
    private long lastShareTime;

    public static LuckyDrawManager getInstance() {
        return LuckyDrawManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static LuckyDrawManager INSTANCE = new LuckyDrawManager();
    }

    /**
     * Zero, the preference default, means no share has been recorded, and isNewNaturalDay treats
     * it as a new day.
     */
    private LuckyDrawManager() {
        // 恢复上次分享时间
        lastShareTime = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getLong("key_today_share_time", 0L);
    }

    public void markShared() {
        // Stores and persists wall-clock milliseconds, so the dots stay unrefreshed until the
        // calendar date changes.
        lastShareTime = System.currentTimeMillis();
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveLong("key_today_share_time", lastShareTime);
    }

    /**
     * 本地红点刷新条件
     */
    public boolean canRefreshRedDot(int type) {

        // 红点刷新条件1: 自然日变化(终端)
        if (!isNewNaturalDay(lastShareTime)) {
            XmLogger2.log("LuckyDraw", "不是新的自然日，分享红点不刷新");
            return false;
        }

        // 红点刷新条件2: 配置中心开关
        boolean canRefresh;
        String key;
        // Each dot type reads its own remote switch, and an absent switch counts as false.
        if (type == TYPE_LISTEN) {
            key = "listenred_switch";
        } else if (type == TYPE_ZHUANJI) {
            key = "zhuanjired_switch";
        } else {
            key = "";
        }

        canRefresh = ConfigureCenter.getInstance().getBool("toc", key, false);

        XmLogger2.log("LuckyDraw", "配置中心：" + canRefresh);

        return canRefresh;
    }

    /**
     * 判断上次操作时间与现在是否不在同一个自然日
     *
     * @return true 表示从未操作过或已是新的自然日
     */
    private boolean isNewNaturalDay(long lastOperateTime) {
        if (lastOperateTime == 0) {
            return true;
        }

        // 此时认为是曾经分享过
        Calendar now = Calendar.getInstance();
        Calendar lastShareCal = Calendar.getInstance();
        lastShareCal.setTime(new Date(lastOperateTime));

        // 跨年
        if (now.get(Calendar.YEAR) != lastShareCal.get(Calendar.YEAR)) {
            return true;
        }

        // 跨月
        if (now.get(Calendar.MONTH) != lastShareCal.get(Calendar.MONTH)) {
            return true;
        }

        // 跨天
        if (now.get(Calendar.DAY_OF_MONTH) != lastShareCal.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }

        return false;
    }

}
