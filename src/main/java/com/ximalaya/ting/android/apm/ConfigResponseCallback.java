/*
 * Handles the reply to a module config fetch made through ConfigManager. A network failure, a
 * missing body, empty decoded text or any parse error ends in configManager.restartWithDelay. A
 * good reply is decoded by configManager.decodeConfig, and its config object is compared as text
 * with the copy cached in ApmPreferences. Only a changed config is parsed, merged into
 * configManager.moduleConfigs, announced to XmApm and cached. After that, isConfigRefresh decides
 * between scheduling the next fetch and cancelling the pending retry.
 */
package com.ximalaya.ting.android.apm;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class ConfigResponseCallback implements Callback {
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ConfigManager.java", ConfigResponseCallback.class);
        callbackFailPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 211);
    }
    final ConfigManager configManager;

    ConfigResponseCallback(ConfigManager c) {
        this.configManager = c;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        configManager.restartWithDelay();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // This value is used as nextRefreshAfter when the JSON lacks that field.
        int defaultDelayMinutes = configManager.randomDelayMinutes();
        boolean isConfigRefresh;
        int nextRefreshAfter;
        try {
            ResponseBody body = response.body();
            if (body == null) {
                configManager.restartWithDelay();
                return;
            }

            byte[] decodedConfig = body.bytes();
            String config = configManager.decodeConfig(configManager.context, decodedConfig);
            if (TextUtils.isEmpty(config)) {
                configManager.restartWithDelay();
                return;
            }
            XmLogger2.log("apm_config_string", config);
            JSONObject json = new JSONObject(config);
            isConfigRefresh = json.optBoolean("isConfigRefresh", false);
            nextRefreshAfter = json.optInt("nextRefreshAfter", defaultDelayMinutes);
            String moduleConfigStr = json.getJSONObject("config").toString();
            SharedPreferences preferences = ApmPreferences.getPreferences(configManager.context);
            String cacheModuleConfigStr = preferences.getString(ApmPreferences.MODULE_CONFIG_LIST_KEY, "");

            // The cache starts empty, so the first good reply always differs. An unchanged config
            // skips parsing, merging and the XmApm notice.
            if (!TextUtils.equals(cacheModuleConfigStr, moduleConfigStr)) {
                Gson gson = new Gson();
                Type type = new ConfigCallbackMapToken(this).getType();
                Map<String, ModuleConfig> moduleConfigs = gson.fromJson(moduleConfigStr, type);

                // moduleConfigs is shared with ConfigManager, so the merge holds its lock. putAll
                // keeps entries whose keys are absent from the new config.
                synchronized (configManager) {
                    configManager.moduleConfigs.putAll(moduleConfigs);
                }

                XmApm.getInstance().configSyncSuccess(false);
                // The text is cached only after the merge, so if Gson fails the old text stays and
                // the next reply tries again.
                preferences.edit().putString(ApmPreferences.MODULE_CONFIG_LIST_KEY, moduleConfigStr).apply();
            }

        } catch (Exception e) {
            // A missing config object, malformed JSON or a Gson error lands here. The method then
            // returns before the refresh scheduling below.
            JoinPoint callbackFailJP = Factory.makeJP(callbackFailPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(callbackFailJP);
            }

            configManager.restartWithDelay();
            return;
        }

        if (isConfigRefresh) {
            // The refresh delay is never below 30: nextRefreshAfter 10 becomes 30, while 45 stays
            // 45.
            defaultDelayMinutes = Math.max(nextRefreshAfter, 30);
            configManager.scheduleRetry(defaultDelayMinutes);
        } else {
            // Without a refresh, any pending retry is cancelled (interrupted if running) and the
            // field is cleared.
            if (configManager.retryFuture != null) {
                configManager.retryFuture.cancel(true);
                configManager.retryFuture = null;
            }
        }
    }

    private static JoinPoint.StaticPart callbackFailPoint;
}
