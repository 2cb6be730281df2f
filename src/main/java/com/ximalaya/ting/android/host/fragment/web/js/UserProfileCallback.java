/*
 * Second step after HomePageCallback. It receives the result of the token request and sends the
 * profile from the stored HomePageModel back to the JS page through the outer callback's module
 * and callback id. Both outcomes reply with uid, nickName and imgUrl, and only success may add a
 * token. Each value is turned into a string by an empty-string prefix, so a null nickname becomes
 * the text "null".
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class UserProfileCallback implements IDataCallBack<String> {
    final HomePageCallback outer;
    final HomePageModel userModel;

    UserProfileCallback(HomePageCallback outer, HomePageModel userModel) {
        this.outer = outer;
        this.userModel = userModel;
    }

    @Override
    public void onError(int code, String message) {
        JSONObject object = new JSONObject();

        // If a put throws, the fields already added are still sent.
        try {
            object.put("uid", "" + this.userModel.getUid());
            object.put("nickName", "" + this.userModel.getNickname());
            object.put("imgUrl", "" + this.userModel.getMobileLargeLogo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The reply is sent even on error, so the page gets the profile without a token rather
            // than no answer.
            this.outer.module.doJsCallback(URLEncoder.encode(object.toString(), "utf-8"), this.outer.callbackId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(@Nullable String token) {
        JSONObject object = new JSONObject();

        try {
            object.put("uid", "" + this.userModel.getUid());
            // The token is added only when a user is logged in and the token is neither null nor
            // empty, so a guest gets the profile without it.
            if (UserInfoMannage.getInstance().getUser() != null && !TextUtils.isEmpty(token)) {
                object.put("token", token);
            }

            object.put("nickName", "" + this.userModel.getNickname());
            object.put("imgUrl", "" + this.userModel.getMobileLargeLogo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            this.outer.module.doJsCallback(URLEncoder.encode(object.toString(), "utf-8"), this.outer.callbackId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
