/*
 * Handles the JS encrypt call by reading a type and a data object, copying the data into a string
 * map and handing it to the worker that matches the type, which answers the callback
 * asynchronously. A missing type or data, an empty data object, or an unknown type is each
 * answered at once with a -1 failure.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.encrypt;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * js接口 encrypt
 * 公共方法，加密
 * 支持三种格式：md5，sha1，rsa
 *
 */
public class EncryptAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, Component component, String func) {
        super.doAction(container, jsonObject, callback, component, func);
        String type = jsonObject.optString("type");
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (TextUtils.isEmpty(type) || dataJson == null) {
            callback.respond(NativeResponse.fail(-1L, "params error"));
            return;
        }
        Iterator<String> keys = dataJson.keys();
        if (keys == null || !keys.hasNext()) {
            callback.respond(NativeResponse.fail(-1L, "no encrypt data"));
            return;
        }
        Map<String, String> dataMap = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns every value into a string, so a number such as 12 becomes "12"
            // before encryption.
            dataMap.put(key, dataJson.optString(key));
        }
        EncryptDataManager.IEncryptWorker worker = EncryptDataManager.getWorker(type);
        if (worker != null) {
            worker.encryptData(dataMap, new EncryptDataCallback(this, callback));
            return;
        }
        // Reached only when getWorker returns null, meaning the type matches none of md5, sha1 or
        // rsa, ignoring case.
        callback.respond(NativeResponse.fail(-1L, "only support type: md5, sha1,rsa"));
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
