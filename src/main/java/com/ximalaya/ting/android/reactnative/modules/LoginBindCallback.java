/*
 * Converts a third-party bind result into a JavaScript map and settles the promise held by the
 * owning ThirdPartyLoginHandler.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.ximalaya.ting.android.loginservice.bindstrategy.BindFailMsg;
import com.ximalaya.ting.android.loginservice.bindstrategy.IBindCallBack;

import java.util.Map;

class LoginBindCallback implements IBindCallBack {
    final ThirdPartyLoginHandler owner;

    LoginBindCallback(ThirdPartyLoginHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onBindInfoCallBack(Map<String, String> map) {
        WritableMap params = Arguments.createMap();
        // Each value is copied from the bind map under the same key; Map.get returns null for a
        // missing key, and that null is passed straight to putString.
        params.putString("thirdpartyId", map.get("thirdpartyId"));
        params.putString("code", map.get("code"));
        params.putString("accessToken", map.get("accessToken"));
        params.putString("expireIn", map.get("expireIn"));
        params.putString("openId", map.get("openId"));
        // platformType comes from the handler, not from the bind map, so JavaScript learns which
        // platform answered.
        params.putString("platformType", owner.platformType);
        owner.promise.resolve(params);
    }

    @Override
    public void onBindError(BindFailMsg bindFailMsg) {
        // The rejection uses the text "false" as its code, with the failure's message.
        owner.promise.reject("false", bindFailMsg.getMessage());
    }
}
