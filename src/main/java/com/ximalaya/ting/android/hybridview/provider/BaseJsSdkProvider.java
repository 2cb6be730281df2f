/*
 * Base for js-sdk providers, adding authorization and reporting around action dispatch. exec
 * records a start time, strips the "oxm_" prefix from the provider name, and passes on the URL the
 * container's WebView reports instead of the currentUrl argument. performAction derives a token
 * from that URL and checks authorization, which responds with a 401 on failure. It then resolves
 * the action and runs it with a ResponseForwarder wrapping the caller's callback. Any throwable
 * from the action is posted as a "JSSDK" error and rethrown. reportAction logs each response and
 * uploads statistics only when LogConfig.isLogEnabled() is false.
 */
package com.ximalaya.ting.android.hybridview.provider;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.JsSdkCoreManager;
import com.ximalaya.ting.android.hybridview.JsSdkLogger;
import com.ximalaya.ting.android.hybridview.LogConfig;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.exception.ActionNotFoundException;
import com.ximalaya.ting.android.hybridview.provider.common.ConfigCache;

import org.json.JSONObject;

public abstract class BaseJsSdkProvider extends ActionProvider {
    private static final String TAG4 = BaseJsSdkProvider.class.getSimpleName();

    @Override
    public void exec(IJsSdkContainer container, String action, JSONObject jsonObject, String currentUrl, BaseJsSdkAction.ActionCallback callback) throws Throwable {
        long time = System.currentTimeMillis();
        performAction(container, action, jsonObject, callback, time, getRealProviderName(), container.getWebView().getUrl());
    }

    /**
     * Example: "oxm_common" becomes "common", and a null provider name becomes "".
     */
    public String getRealProviderName() {
        String name = getProviderName();
        if (name != null && name.startsWith("oxm_")) {
            name = name.substring("oxm_".length());
        }
        return name == null ? "" : name;

    }

    private void performAction(IJsSdkContainer container, String action, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, long beginTime, String
            getRealProviderName, String currentUrl) throws Throwable {

        // The token comes from the verify config for this container and URL, and it is the key
        // used for every authorization and config lookup below.
        String realToken = JsSdkCoreManager.getInstance().getVerifyConfig().getSavedKeyFromUrl(container, currentUrl);

        //检查有没有授权
        if (!checkAuthorized(container, action, realToken, callback, beginTime, getRealProviderName, currentUrl)) {
            return;
        }
        String appId = "";
        // Only common.config supplies appId in its arguments; other calls leave it empty, and
        // reportAction then falls back to the saved key.
        if ("common".equals(getRealProviderName) && "config".equals(action)) {
            appId = jsonObject.optString("appId");
        }

        // An unknown action is reported only after authorization passes, so an unauthorized
        // unknown action gets a 401 rather than ActionNotFoundException.
        BaseJsSdkAction baseJsSdkAction = getAction(action);
        if (baseJsSdkAction == null) {
            throw new ActionNotFoundException(this.providerName, action);
        }
        final NativeResponse[] response = new NativeResponse[1];

        try {
            baseJsSdkAction.doAction(container, jsonObject,
                    new ResponseForwarder(this, callback, response, container, appId, getRealProviderName, action, beginTime, currentUrl, realToken),
                    currentUrl);
        } catch (Throwable t) {
            // The error text names the api as provider.action, for example "action[common.config],
            // Error ...", and the original throwable is rethrown to exec's caller.
            JsSdkCoreManager.getInstance().getNetworkAdapter().postJsSdkActionError("JSSDK", "action[" + getRealProviderName + "." + action + "], Error " + t
                    .toString());
            throw t;
        }
    }

    /**
     * 上传全部埋点
     */
    final void reportAction(NativeResponse response, IJsSdkContainer container, String appId, String provideName, String action, long beginTime,
            String currentUrl, String realToken) {

        // An empty appId is replaced by the key ConfigCache saved for this container and token.
        if (TextUtils.isEmpty(appId)) {
            appId = ConfigCache.getInstance().getSavedKey(container, realToken);
        }
        String actionName = joinApiName(provideName, action);
        // Elapsed milliseconds since exec started, for example begin 1000 and now 1120 give 120.
        long time = System.currentTimeMillis() - beginTime;
        JsSdkLogger.logInfo(TAG4, "appId " + appId + " url " + currentUrl + " function " + actionName + " nativeResponse " + (response != null ? response
                .toString() : null));
        if (!LogConfig.isLogEnabled()) {
            JsSdkCoreManager.getInstance().getNetworkAdapter().doStaticUpload(container, appId, currentUrl, actionName, time, response);
        }
    }

    @NonNull
    private String joinApiName(String getRealProviderName, String action) {
        return getRealProviderName + "." + action;

    }

    /**
     * Returns true only when ConfigCache authorizes this provider and action for the token.
     * Otherwise it responds with a 401 before deciding what to log, and returns false.
     */
    private boolean checkAuthorized(IJsSdkContainer container, String action, String realToken, BaseJsSdkAction.ActionCallback callback, long beginTime, String getRealProviderName,
            String currentUrl) {
        if (ConfigCache.getInstance().isAuthorized(container, realToken, getRealProviderName, action)) {
            return true;
        }
        NativeResponse response = NativeResponse.fail(401L, "jsApi " + getRealProviderName() + "." + action + " not authorized");
        callback.respond(response);
        // With no config at all for the container, the denial is neither posted nor reported.
        if (!ConfigCache.getInstance().hasConfig(container)) {
            return false;
        }
        // When config exists but none matches this token, a "JSSDK_CONFIG" error with the details
        // from buildAuthLog is posted. Otherwise the 401 is reported like a normal response, with
        // an empty appId.
        if (!ConfigCache.getInstance().hasConfigForUrl(container, realToken)) {
            JsSdkCoreManager.getInstance().getNetworkAdapter().postJsSdkActionError("JSSDK_CONFIG", buildAuthLog(container, currentUrl,
                    realToken, getRealProviderName, action));
        } else {
            reportAction(response, container, "", getRealProviderName, action, beginTime, currentUrl, realToken);
        }
        return false;
    }

    /**
     * Produces one line such as
     * "url=<page>,savedUrl=<urls>,checkUrl=<token>,api=common.config,optRecord=<record>".
     */
    private String buildAuthLog(IJsSdkContainer container, String currentUrl, String realToken, String getRealProviderName, String action) {
        String urls = ConfigCache.getInstance().getUrlList(container);
        String api = getRealProviderName + "." + action;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("url=").append(currentUrl).append(",");
        stringBuilder.append("savedUrl=").append(urls).append(",");
        stringBuilder.append("checkUrl=").append(realToken).append(",");
        stringBuilder.append("api=").append(api).append(",");
        stringBuilder.append("optRecord=").append(ConfigCache.getInstance().getOptRecord(container));
        return stringBuilder.toString();
    }

}
