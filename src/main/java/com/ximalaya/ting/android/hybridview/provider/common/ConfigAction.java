/*
 * Handles a page's config request. It clears the container's cached config, tells the verify
 * config that config has started, and picks the URL to check against. For an internal URL it
 * stores the config directly; otherwise it passes the signed arguments to JsSdkConfigManager for
 * remote verification. Every path answers through the action callback, with errno 402 when appId
 * or apiList is missing. onDestroy drops the container from ConfigCache, while reset clears the
 * container's entries and records a reset event.
 */
package com.ximalaya.ting.android.hybridview.provider.common;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.JsSdkCoreManager;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.model.ConfigArgs;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigAction extends BaseJsSdkAction {

	public static final String ACTION_ARGS_APP_ID = "appId";
	public static final String ACTION_ARGS_API_LIST = "apiList";
	public static final String ACTION_ARGS_TIMESTAMP = "timestamp";
	public static final String ACTION_ARGS_NONCE = "nonce";
	public static final String ACTION_ARGS_SIGNATURE = "signature";


	@Override
	public void doAction(IJsSdkContainer container, JSONObject object, ActionCallback data, String defaultUrl) {
		super.doAction(container, object, data, defaultUrl);

		String uri = object.optString("uri");

		//本次开始重置状态
        ConfigCache.getInstance().resetConfig(container, true);
		// The cache reset just above runs before any check, so even a request rejected below
		// leaves the container with emptied config and a CONFIG_AGAIN record.
		JsSdkCoreManager.getInstance().getVerifyConfig().onConfigStart(container);

		String domain = defaultUrl;
		// The page's uri replaces defaultUrl only when it is non-empty and not the literal "null".
		// It must also either not be internal, or defaultUrl must itself be internal. An internal
		// uri is therefore used only when defaultUrl is already internal.
		if (!TextUtils.isEmpty(uri) && !"null".equals(uri)
				&& (!JsSdkCoreManager.getInstance().getNetworkAdapter().isInternalUrl(container, uri)
				|| JsSdkCoreManager.getInstance().getNetworkAdapter().isInternalUrl(container, defaultUrl))) {
			domain = uri;
		}
		requestConfig(container, object, data, domain);
	}

	@Override
    public void onDestroy(IJsSdkContainer container) {
		if(null!=container){
			ConfigCache.getInstance().removeContainer(container);
		}
		super.onDestroy(container);
    }

    @Override
	public void reset(IJsSdkContainer container) {
        if (null!=container) {
            ConfigCache.getInstance().resetConfig(container, false);
        }
        JsSdkCoreManager.getInstance().getVerifyConfig().onConfigReset(container);
		super.reset(container);
	}

    private void requestConfig(IJsSdkContainer container, JSONObject object, ActionCallback data, String domain) {
        String appId = object.optString(ACTION_ARGS_APP_ID);
        // Each missing field answers with errno 402 and stops before anything is saved or
        // verified.
        if (TextUtils.isEmpty(appId)) {
            data.respond(NativeResponse.fail(402, "appId is required"));
            return;
        }
        JSONArray apiList = object.optJSONArray(ACTION_ARGS_API_LIST);
        if (null==apiList || 0==apiList.length()) {
            data.respond(NativeResponse.fail(402, "apiList is required"));
            return;
        }
        // For example, ["a.b","c.d"] becomes "a.b,c.d". The emptiness check catches arrays whose
        // items join to nothing, such as a single empty string.
        String jsApiList = joinApiList(apiList);
        if (TextUtils.isEmpty(jsApiList)) {
            data.respond(NativeResponse.fail(402, "jsAppList is required"));
            return;
        }


        // Internal domains skip the network check. The config is saved under the key the verify
        // config derives from the domain, and success is returned at once.
        boolean isInternalUrl = JsSdkCoreManager.getInstance().getNetworkAdapter().isInternalUrl(container, domain);
        if(isInternalUrl){//内部域名免除验证
            String savedKey = JsSdkCoreManager.getInstance().getVerifyConfig().getSavedKeyFromUrl(container, domain);

            JsSdkConfigManager.getInstance().saveConfig(container, savedKey, appId, jsApiList);
            data.respond(NativeResponse.success());
        }else{
            ConfigArgs args = new ConfigArgs();
            args.appKey = appId;
            args.jsApiList = jsApiList;
            args.domain = domain;
            // optString and optLong return an empty string and 0 for missing keys rather than
            // throwing.
            try {
                args.signature = object.optString(ACTION_ARGS_SIGNATURE);
                args.timestamp = object.optLong(ACTION_ARGS_TIMESTAMP);
                args.nonce = object.optString(ACTION_ARGS_NONCE);
            }catch (Exception e){
                e.printStackTrace();
            }
            JsSdkConfigManager.getInstance().verifyJsApi(container, domain, args, data);
        }
    }

    /**
     * Joins items with commas in array order, using optString for each index. Returns an empty
     * string for a null or empty array.
     */
    private String joinApiList(JSONArray parray) {
        String joinedApi = "";
        if (null != parray && parray.length() != 0) {
            List<String> arrayList = new ArrayList<>();
            for (int i = 0; i < parray.length(); i++) {
                arrayList.add(parray.optString(i));
            }
            joinedApi = TextUtils.join(",", arrayList);
        }
        return joinedApi;
    }
}
