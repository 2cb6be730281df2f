/*
 * Decides whether the login guide should be shown by chaining guards: the user is not logged in,
 * this is not an upgrade install, the guide was not shown before, the remote force-login switch is
 * on, and the device channel (or "all") is in the remote channel list. Each failing guard logs and
 * returns false, and only passing every guard returns true. The method reads the has-shown flag
 * but never sets it.
 */
package com.ximalaya.ting.android.host.manager;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.VersionUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Arrays;
import java.util.List;

/**
 * 引导登录弹窗的展示逻辑
 * <p>
 * 通过配置中心控制哪些渠道展示引导
 */
public class LoginGuideManager {

    /**
     * 是否需要展示引导登录页
     * <p>
     * 通过配置中心控制哪些渠道展示引导
     */
    public static boolean shouldShowLoginGuide() {

        // 是否已经登录
        if (UserInfoMannage.hasLogined()) {
            XmLogger2.log("LoginGuideManager", "已登陆");
            return false;
        }

        // 是否已经曾经展示过，曾经展示过不再展示
        boolean hasShown = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("key_has_shown_login_guide", false);
        XmLogger2.log("LoginGuideManager", "已展示过登陆引导：" + hasShown);

        // 新版本（升级安装）不展示
        boolean isNewVersion = VersionUtil.isNewVersion();
        XmLogger2.log("LoginGuideManager", "新版本: " + isNewVersion);
        if (isNewVersion) {
            XmLogger2.log("LoginGuideManager", "新版本(升级安装)不展示");
            return false;
        }

        if (hasShown) {
            XmLogger2.log("LoginGuideManager", "展示过，本次不展示");
            return false;
        }
        boolean switchForce = ConfigureCenter.getInstance().getBool("toc", "switch_force_login", false);
        if (!switchForce) {
            XmLogger2.log("LoginGuideManager", "switch_force_login: false");
            return false;
        }

        // 配置表里判断渠道是否需要展示登陆
        String configChannelStr = ConfigureCenter.getInstance().getString("toc", "channals_support_force_login", "");
        String localChannelStr = DeviceUtil.getActiveChannel(BaseApplication.getMyApplicationContext());
        XmLogger2.log("LoginGuideManager", "configChannel: " + configChannelStr + ", localChannel: " + localChannelStr);

        String[] strArr = null;
        // "c1,c2" gives two entries and "c1" gives one. An empty value leaves strArr null, which
        // returns false.
        if (!TextUtils.isEmpty(configChannelStr)) {
            if (configChannelStr.contains(",")) {
                strArr = configChannelStr.split(",");
            } else {
                strArr = new String[]{configChannelStr};
            }
        }
        if (strArr == null || strArr.length == 0) {
            return false;
        }
        List<String> list = Arrays.asList(strArr);
        XmLogger2.log("LoginGuideManager", "channelList:" + list);
        // Example: with list [c1, c2], local channel c2 passes, while c3 fails unless the list
        // also holds "all".
        if (!(list.contains("all") || (localChannelStr != null && list.contains(localChannelStr)))) {
            return false;
        }

        XmLogger2.log("LoginGuideManager", "需要展示登录引导");
        return true;

    }
}
