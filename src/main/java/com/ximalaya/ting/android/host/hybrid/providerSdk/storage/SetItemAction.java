/*
 * Validates a set request and encodes its value as UTF-8 bytes. It hands those bytes to a
 * SetItemTask through ThreadPoolHelper.execute, together with the original string, the key, the
 * caller's domain from getCompId and the callback. needStatRunloop is inherited as false from
 * BaseStorageAction.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.utils.ThreadPoolHelper;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class SetItemAction extends BaseStorageAction {

    @Override
    public void doAction(
            IHybridContainer mContainer,
            JSONObject args,
            BaseJsSdkAction.ActionCallback callback,
            Component funcComp,
            String sourceUrl) {

        super.doAction(mContainer, args, callback, funcComp, sourceUrl);

        String key = args.optString("key");
        // Both fields go through optString, so absent ones become "" and are rejected below with
        // code -1. An empty string can never be stored by this action.
        String value = args.optString("value");
        if (TextUtils.isEmpty(key)) {
            callback.respond(NativeResponse.fail(-1L, "args is illegal:key is empty"));
            return;
        }
        if (TextUtils.isEmpty(value)) {
            callback.respond(NativeResponse.fail(-1L, "args is illegal:value is empty"));
            return;
        }
        String compId = getCompId(funcComp, sourceUrl);
        byte[] byteValue = null;
        try {
            // UTF-8 is a charset that every Java platform must support, so byteValue stays null
            // only if this call throws.
            byteValue = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (byteValue == null) {
            callback.respond(NativeResponse.fail(-1L, "value encoding fail"));
            return;
        }
        ThreadPoolHelper.execute(new SetItemTask(this, compId, key, byteValue, value, callback));
    }
}
