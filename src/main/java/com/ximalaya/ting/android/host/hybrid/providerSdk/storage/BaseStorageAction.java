/*
 * Base for the storage actions: it works out the domain that each request's items are stored
 * under, and it builds key/value reply JSON.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import android.net.Uri;

import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseStorageAction extends BaseAction {

    public String getCompId(Component component, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return Uri.parse(url).getHost();
        }
        return component == null? "" : component.getComponentId();
    }

    public JSONObject makeReturnJson(String key, String value) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("value", value);
        return json;
    }

	@Override
	public boolean needStatRunloop() {
		return false;
	}
}
