/*
 * Wraps a Context so that its resources use a fixed locale built from "PT" and "pt", but only when
 * the remote configuration turns the experiment on and lists this install's channel. wrapContext
 * asks shouldChangeLocale first and otherwise returns the context unchanged. On Android N and
 * later it returns a new configuration context, while older versions update the given context's
 * resources in place. One instance is shared through a holder class.
 */
package com.ximalaya.ting.android.host.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleManager {


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that happen once.
     */
    private static class SingletonHolder {
        static LocaleManager INSTANCE = new LocaleManager();
    }

    public static LocaleManager getInstance() {
        return LocaleManager.SingletonHolder.INSTANCE;
    }

    /**
     * 根据配置决定是否需要更改语言配置
     */
    public Context wrapContext(Context context) {

        // 根据配置控制能否修改语言
        if (!shouldChangeLocale()) {
            return context;
        }

        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Locale normalises case, so this is language pt with region PT and no variant.
        Locale locale = new Locale("PT", "pt", "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 设置语言
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        // Before API 24 the config is pushed into the existing resources and the same context
        // comes back. From API 24 a derived context is returned, so callers must use the return
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            config.setLocales(localeList);
            context = context.createConfigurationContext(config);
        } else {
            context.getResources().updateConfiguration(config, dm);
        }

        return context;
    }

    /**
     * 是否需要修改语言配置
     * <p>
     * 只在配置的渠道生效
     */
    private boolean shouldChangeLocale() {

        // 总的开关控制
        boolean isInTesting = ConfigureCenter.getInstance().getBool("toc", "zhengshidingyuegaiguanzhu", false);
        if (!isInTesting) {
            XmLogger2.log("LocaleManager", "不需要渠道试验");
            return false;
        }

        // 具体渠道控制在那些渠道生效
        String configChannelStr = ConfigureCenter.getInstance().getString("toc", "zhengshidingyuegaiguanzhuqudao", "");
        String localChannelStr = DeviceUtil.getActiveChannel(BaseApplication.getMyApplicationContext());
        XmLogger2.log("LocaleManager", "配置渠道: " + configChannelStr + ", 本地渠道: " + localChannelStr);

        String[] configChannelArray = null;
        // An empty config value yields no array and returns false below. A value without commas
        // becomes a one-element list.
        if (!TextUtils.isEmpty(configChannelStr)) {
            if (configChannelStr.contains(",")) {
                configChannelArray = configChannelStr.split(",");
            } else {
                configChannelArray = new String[]{configChannelStr};
            }
        }
        // Also covers splits that give no entries: "," splits to an empty array, so a config of
        // only commas disables the change.
        if (configChannelArray == null || configChannelArray.length == 0) {
            return false;
        }
        List<String> configList = Arrays.asList(configChannelArray);
        // Passes when the list holds "all" or the exact local channel. Entries are not trimmed, so
        // "a, b" does not match channel "b".
        if (!(configList.contains("all") || (localChannelStr != null && configList.contains(localChannelStr)))) {
            return false;
        }

        XmLogger2.log("LocaleManager", "需要更改语言配置");
        return true;
    }
}
