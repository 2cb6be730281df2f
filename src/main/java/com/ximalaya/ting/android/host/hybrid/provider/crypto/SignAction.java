/*
 * Answers a page's sign request with a hex digest of its "data" string. doAction first runs the
 * base handling, then respondDigest picks the algorithm from "type". Every call ends in a success
 * response, which carries an empty string when no case matches.
 */
package com.ximalaya.ting.android.host.hybrid.provider.crypto;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.utils.EncryptUtil2;

import java.util.Locale;

import org.json.JSONObject;

public class SignAction extends BaseAction {

    /**
     * Compared with the upper-cased "type" parameter, so "md5" and "Md5" also select this case; a
     * missing "type" also falls back to it.
     */
    public static final String KEY_MD5 = "MD5";
    public static final String KEY_SHA1 = "SHA1";

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, s);
        respondDigest(jsonObject, actionCallback);
    }

    void respondDigest(JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback) {
        String type = jsonObject.optString("type", "MD5").toUpperCase(Locale.getDefault());
        // optString gives an empty string when "data" is missing, and that value is still hashed
        // rather than rejected.
        String data = jsonObject.optString("data");
        // Stays empty for any type outside the two cases, e.g. "SHA256", yet the page still
        // receives a success response.
        String sign = "";
        switch (type) {
            case KEY_MD5: {
                sign = hashData(data);
                break;
            }
            case KEY_SHA1: {
                sign = "";
                break;
            }
        }
        // The digest string itself is the success payload, with no wrapping object.
        NativeResponse response = NativeResponse.success(sign);
        actionCallback.respond(response);
    }

    /**
     * Delegates to EncryptUtil2.digestHex, which serves as the MD5 path here.
     */
    private String hashData(String data) {
        return EncryptUtil2.digestHex(data);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
