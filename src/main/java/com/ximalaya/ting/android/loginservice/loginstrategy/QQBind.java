/*
 * Binds a QQ account by running the Tencent SDK login and turning its JSON result into bind
 * parameters. Results and failures flow through the inherited onBindError and onBindInfoCallBack,
 * so they reach the callback saved by AbBindStrategy.bind(). The pending SDK listener is kept in a
 * field and cleared once the SDK reports cancel, completion or error.
 */
package com.ximalaya.ting.android.loginservice.loginstrategy;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ximalaya.ting.android.loginservice.ConstantsForLogin;
import com.ximalaya.ting.android.loginservice.bindstrategy.AbBindStrategy;
import com.ximalaya.ting.android.loginservice.bindstrategy.BindFailMsg;
import com.ximalaya.ting.android.loginservice.bindstrategy.IBindCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQBind extends AbBindStrategy {
    /**
     * Listener for the SDK login in progress; getIUiListener exposes it so the SDK's result can be
     * routed to it.
     */
    private IUiListener mIUiListener;

    /**
     * Builds the bind parameters: "access_token" is required and throws JSONException if absent,
     * while "expires_in" and "openid" are added only when present and non-empty.
     */
    private static Map<String, String> parseQQParams(JSONObject jSONObject) throws JSONException {
        Map<String, String> params = new HashMap<>();
        // The thirdpartyId value comes from ConstantsForLogin for login flag 2.
        params.put("thirdpartyId", "" + ConstantsForLogin.getThirdIdByLoginFlag(2));
        params.put("accessToken", jSONObject.getString("access_token"));
        if (!TextUtils.isEmpty(jSONObject.optString("expires_in"))) {
            params.put("expireIn", jSONObject.optString("expires_in"));
        }
        if (!TextUtils.isEmpty(jSONObject.optString("openid"))) {
            params.put("openId", jSONObject.optString("openid"));
        }
        return params;
    }

    @Override
    public void getBindKey(final Activity context, final IBindCallBack callback) {
        // Creates the SDK instance with the application context rather than the activity; if it
        // cannot be created, the method returns without reporting anything.
        Tencent tencent = Tencent.createInstance(ConstantsForLogin.QQ_APP_ID, context.getApplicationContext());
        if (tencent == null)
            return;

        // Devices without QQ single sign-on support are reported with fail code 6 in the else
        // branch.
        if (tencent.isSupportSSOLogin(context)) {
            if (!tencent.isSessionValid()) {
                IUiListener listener = new IUiListener() {
                    @Override
                    public void onCancel() {
                        // Cancellation is reported with fail code 5.
                        onBindError(BindFailMsg.createBindFailMsgByCode(5));
                        mIUiListener = null;
                    }

                    @Override
                    public void onComplete(Object result) {
                        // The listener is dropped before parsing so it no longer looks pending,
                        // whichever way the result turns out.
                        mIUiListener = null;
                        JSONObject jSONObject = (JSONObject) result;
                        if (jSONObject == null) {
                            // A missing or null result is reported with fail code 2, the same code
                            // used for warnings.
                            onBindError(BindFailMsg.createBindFailMsgByCode(2));
                            return;
                        }
                        try {
                            // When "ret" is present, only 0 counts as success; any other value is
                            // passed on with the response's own "msg" text.
                            if (jSONObject.has("ret")) {
                                int ret = jSONObject.getInt("ret");
                                if (ret == 0) {
                                    onBindInfoCallBack(parseQQParams(jSONObject));
                                    return;
                                }
                                onBindError(new BindFailMsg(jSONObject.optInt("ret"), jSONObject.optString("msg")));
                                return;
                            }
                            // A response without "ret" is treated as a success and parsed
                            // directly.
                            onBindInfoCallBack(parseQQParams(jSONObject));
                        } catch (JSONException e) {
                            // Any missing required field, such as "access_token", ends up here as
                            // fail code 3.
                            onBindError(BindFailMsg.createBindFailMsgByCode(3));
                        }

                    }

                    @Override
                    public void onWarning(int warn) {
                        onBindError(BindFailMsg.createBindFailMsgByCode(2));
                    }

                    @Override
                    public void onError(UiError error) {
                        // SDK errors are reported with fail code 4.
                        onBindError(BindFailMsg.createBindFailMsgByCode(4));
                        mIUiListener = null;
                    }
                };

                tencent.login(context, ConstantsForLogin.QQ_SCOPE, listener);
                // Stored after login() is called; the callbacks above set it back to null when a
                // result arrives.
                mIUiListener = listener;
            }
        } else {
            onBindError(BindFailMsg.createBindFailMsgByCode(6));
        }

    }

    public IUiListener getIUiListener() {
        return this.mIUiListener;
    }
}
