/*
 * Copies the remote config into app-wide state after each successful fetch. It refreshes the OAID,
 * caches the live tab default and updates the risk collector. It rebuilds the set of ad positions
 * not to request and sets the ad content check for both the ad manager and the player. It also
 * sets the welcome screen flags and the volume balance setting. Each value is read from the
 * configure center with a default, so missing keys fall back to that default. A failed fetch does
 * nothing, so the values set by the last successful update stay in force.
 */
package com.ximalaya.ting.android.host.manager.app;

import android.text.TextUtils;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.host.util.common.OaidUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmriskdatacollector.RiskDataCollector;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class ConfigUpdateCallback implements IConfigureCenter.ConfigFetchCallback {
    final ApplicationManager controller;

    ConfigUpdateCallback(ApplicationManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onUpdateSuccess() {
        OaidUtil.loadOaid(this.controller.mainApplication.realApplication, false);
        // 保存直播 tab 默认配置
        String liveTabRecommendConfig = ConfigureCenter.getInstance().getString("live", "tab_default_info", "");
        // An empty result means the key is missing, so the previously saved tab config is kept
        // rather than overwritten with an empty string.
        if (!TextUtils.isEmpty(liveTabRecommendConfig)) {
            MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("key_conch_home_tabs", liveTabRecommendConfig);
        }
        RiskDataCollector.getInstance().updateConfig();
        boolean bCheckAdContent = ConfigureCenter.getInstance().getBool("ad", "enableAdMd5", false);
        JSONObject dontRequestAdListData = ConfigureCenter.getInstance().getJson("ad", "closedPositionNames");
        if (dontRequestAdListData != null) {
            JSONArray listJson = dontRequestAdListData.optJSONArray("names");
            if (listJson != null) {
                // The set drops duplicate names, so ["splash","splash","feed"] becomes {splash,
                // feed}.
                Set<String> saveList = new HashSet<>();
                for (int i = 0; i < listJson.length(); i++) {
                    saveList.add(listJson.optString(i));
                }

                // The whole set is replaced rather than merged, so a position removed from the
                // remote list is requested again.
                AdManager.dontRequestAdList = saveList;
            } else {
                // The config object exists but has no names array, so nothing is blocked.
                AdManager.dontRequestAdList.clear();
            }
        } else {
            AdManager.dontRequestAdList.clear();
        }

        // 调试模式下增加开关
        if (ConstantsOpenSdk.isDebug) {
            // In debug builds the local switch (default true) can only turn the check off: with
            // the remote value false, true && false is still false.
            bCheckAdContent = SharedPreferencesUtil.getInstance(this.controller.mainApplication.realApplication).getBoolean("check_ad_content", true) && bCheckAdContent;
        }

        // The ad manager and the player must get the same flag, so both are set from the one
        // computed value.
        AdManager.checkAdContent = bCheckAdContent;
        XmPlayerManager.getInstance(this.controller.mainApplication.realApplication).setCheckAdContent(bCheckAdContent);
        // Tells the welcome screen that the remote config has arrived, alongside its home page
        // video switch.
        WelComeActivity.configureCenterIsBack = true;
        WelComeActivity.showNewVideo = ConfigureCenter.getInstance().getBool("toc",
                "homepage_ab", false);

        boolean isVolumnBalanceOpen = ConfigureCenter.getInstance().getBool("toc",
                "sound-balance", true);
        // A missing key counts as enabled. When the server turns balance off, the player is
        // switched off and the saved preference is forced to false. Otherwise the user's saved
        // choice, default false, is applied, so config true with saved true turns balance on.
        if (!isVolumnBalanceOpen) {
            XmPlayerManager.getInstance(this.controller.mainApplication.realApplication).setVolumnBalance(false);
            SharedPreferencesUtil.getInstance(this.controller.mainApplication.realApplication).saveBoolean("play_volumn_balance", false);
        } else {
            XmPlayerManager.getInstance(this.controller.mainApplication.realApplication).setVolumnBalance(SharedPreferencesUtil.getInstance(this.controller.mainApplication.realApplication).getBoolean("play_volumn_balance", false));
        }
    }

    @Override
    public void onRequestError() {
    }
}
