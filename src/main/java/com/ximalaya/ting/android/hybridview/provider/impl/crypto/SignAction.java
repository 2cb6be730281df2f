/*
 * Answers a JavaScript signing request: sign reads type and data from the arguments and
 * upper-cases the type so "md5" and "MD5" both match. For MD5 it replies success with the hex
 * digest from EncryptUtil2. A missing type still ends in a success reply with an empty string.
 */
package com.ximalaya.ting.android.hybridview.provider.impl.crypto;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.utils.EncryptUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class SignAction extends BaseAction {

    public final static String KEY_SHA = "SHA";
    public final static String KEY_MD5 = "MD5";

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, Component component, String src) {
        super.doAction(hybridContainer, jsonObject, callback, component, src);
        sign(jsonObject, callback);
    }

    void sign(JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback) {
        String type = null;
        String data = null;
        try {
            // getString throws when the key is absent; the catch only logs, leaving type or data
            // null.
            type = jsonObject.getString("type");
            type = type.toUpperCase();

            data = jsonObject.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only MD5 produces a digest; SHA and unknown types answer with an empty string
        String result = "";
        // Switching on a null String would throw a NullPointerException, so a missing type is
        // mapped to the empty string and falls through to the empty result.
        switch (type == null ? "" : type) {
            case KEY_MD5:
                result = digest(data);
                break;
            case KEY_SHA:
                break;
        }
        callback.respond(NativeResponse.success(result));
    }

    private String digest(String data) {
        return EncryptUtil2.digestHex(data);
    }


    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
