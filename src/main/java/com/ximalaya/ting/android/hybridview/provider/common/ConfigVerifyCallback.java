/*
 * Turns the network result of a remote config check into the action's response. With ret 0 it
 * derives the saved key from the checked URL, marks the combination as verified in
 * JsSdkConfigManager's timed cache, stores it in ConfigCache and responds with success. Any other
 * ret goes back through notifyFailure with the server's ret and msg. A transport failure is logged
 * and answered with errno -1 along with the code and message.
 */
package com.ximalaya.ting.android.hybridview.provider.common;

import com.ximalaya.ting.android.hybridview.IJsSdkCallback;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.JsSdkCoreManager;
import com.ximalaya.ting.android.hybridview.JsSdkLogger;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.model.AuthorizedResult;
import com.ximalaya.ting.android.hybridview.model.ConfigArgs;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigVerifyCallback implements IJsSdkCallback<AuthorizedResult> {
    final JsSdkConfigManager manager;
    final IJsSdkContainer container;
    final String url;
    final ConfigArgs args;
    final BaseJsSdkAction.ActionCallback callback;

    ConfigVerifyCallback(JsSdkConfigManager manager, IJsSdkContainer container,
                                 String url, ConfigArgs args, BaseJsSdkAction.ActionCallback data) {
        this.manager = manager;
        this.container = container;
        this.url = url;
        this.args = args;
        this.callback = data;
    }

    @Override
    public void onSuccess(AuthorizedResult data) {
        // When the result is null, neither branch runs and no response is sent.
        if (data != null) {
            if (data.ret == 0) {
                String savedKey = JsSdkCoreManager.getInstance().getVerifyConfig().getSavedKeyFromUrl(container, this.url);
                // Because this is cached, later verifyJsApi calls with the same saved key, appKey
                // and list skip the network within the verify cache time.
                manager.cacheVerified(savedKey, args.appKey, args.jsApiList);
                manager.saveConfig(container, savedKey, args.appKey, args.jsApiList);
                callback.respond(NativeResponse.success());
            } else {
                manager.notifyFailure(callback, data);
            }
        }
    }

    @Override
    public void onFail(int code, String message) {
        JsSdkLogger.logError("JsSdkConfigManager", "getCheckJsApiHost onError "+code+" "+message);
        JSONObject retData = new JSONObject();
        try {
            retData.put("ret", code);
            retData.put("msg", message);
            // The data object carries the transport code and message under ret and msg. If
            // building it throws JSONException, the callback is not answered.
            callback.respond(NativeResponse.fail(-1, " verify failed code:" + code + " msg : " + message, retData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
