/*
 * Handles a config response. When ToolUtil.requestIsSuccess yields a JSON object, its
 * tankDefaultCdnDomain value is stored on the shared AppConfig instance. If that value is not
 * empty, it is also persisted to shared preferences under TANK_DEFAULT_CDN_DOMAIN. Errors are
 * ignored.
 */
package com.ximalaya.ting.android.main.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.host.model.setting.AppConfig;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.json.JSONObject;

class CdnDomainConfigCallback implements IDataCallBack<String> {
    final SettingFragment fragment;

    CdnDomainConfigCallback(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject jsonData = ToolUtil.requestIsSuccess(response);
        if (jsonData != null) {
            AppConfig appConfig = AppConfig.getInstance();
            // optString never returns null, so this field is replaced on every successful
            // response, while the save below happens only for a non-empty value.
            appConfig.tankDefaultCdnDomain = jsonData.optString("tankDefaultCdnDomain");
            Log.i("CDNDOMAIN_SETTING", appConfig.tankDefaultCdnDomain);
            if (!TextUtils.isEmpty(appConfig.tankDefaultCdnDomain)) {
                SharedPreferencesUtil
                        .getInstance(fragment.getActivity())
                        .saveString("TANK_DEFAULT_CDN_DOMAIN", appConfig.tankDefaultCdnDomain);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
