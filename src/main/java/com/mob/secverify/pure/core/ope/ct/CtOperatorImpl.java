/*
 * Wraps a carrier authentication SDK (CtAuth) to give one-tap phone number verification. preVerify
 * requests an access code, wraps it in AccessCodeCtcc and, on success, saves the raw string to
 * AccessCodeStore and the parsed code to OperatorConfig before calling back, on the main thread.
 * verify registers a result listener, then reuses the cached code unless it is empty or within an
 * hour of expiry, in which case preVerify runs first. The listener joins accessCode and authCode
 * into the token and clears the store. securityPhone is shared state: it is set when a code is
 * handed to the SDK and read when the listener builds the VerifyResult.
 */
package com.mob.secverify.pure.core.ope.ct;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.account.api.c_2;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.mob.mini.tools.UiHandler;
import com.mob.secverify.common.callback.InternalCallback;
import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.AccessCodeCtcc;
import com.mob.secverify.log.PureLog;
import com.mob.secverify.pure.core.ope.BaseOperatorImpl;
import com.mob.secverify.pure.core.ope.ct.util.AccessCodeStore;
import com.mob.secverify.pure.core.ope.ct.util.AuthUiConfig;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.operator.OperatorConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CtOperatorImpl extends BaseOperatorImpl {
    /**
     * Masked number taken from the access code most recently handed to the SDK; stays null if the
     * listener fires before either verify branch sets it.
     */
    private String securityPhone;

    /**
     * context, clientId and clientSecret are inherited fields that the super call is expected to
     * fill; the secret is masked in the log but passed unmasked to CtAuth.
     */
    public CtOperatorImpl(HashMap<String, Object> ctParams) {
        super(ctParams);
        PureLog.getInstance().d("CtImpl", ">>>>> Init CtImpl. [clientId: " + clientId
                + ", clientSecret: "
                + "******"
                + "]");
        CtAuth.getInstance().init(context, clientId, clientSecret, true);
    }

    /**
     * Only failure reaches callback directly; on success the fresh code goes to a_2, and the final
     * result arrives through the listener that verify registered beforehand.
     */
    private void obtainAccessCode(final InternalCallback<VerifyResult> callback) {
        preVerify(new InternalCallback<PreVerifyResult>() {
            @Override
            public void onSuccess(PreVerifyResult result) {
                handlePreVerifyResult(result);
            }

            @Override
            public void onFailure(VerifyException e) {
                callback.onFailure(e);
            }

            private void handlePreVerifyResult(PreVerifyResult result) {
                // Reads the store rather than result, relying on preVerify having called
                // AccessCodeStore.set(s) before onSuccess.
                String accessCode = AccessCodeStore.get();
                AccessCode accessCodeBean = new AccessCodeCtcc(accessCode);
                securityPhone = accessCodeBean.getSecurityPhone();
                cn.com.chinatelecom.account.sdk.a.a_2.a()
                        .a(context, accessCode, null);
            }
        });
    }

    @Override
    public void verify(final InternalCallback<VerifyResult> callback) {
        cn.com.chinatelecom.account.sdk.a.a_2.a().a(context, false, AuthUiConfig.get());
        Log.d("SecPure", "CT verify");
        // Registered before any code is fetched or passed on, so the listener is already in place
        // when the SDK reports back.
        cn.com.chinatelecom.account.sdk.a.a_2.a().a(new ResultListener() {
            @Override
            public void onResult(String result) {
                Log.d("CtImpl", ">>>>> verify CtImpl. result: " + "******");
                try {
                    JSONObject data = new JSONObject(String.valueOf(result))
                            .getJSONObject("data");
                    String accessCode = data.getString("accessCode");
                    String authCode = data.getString("authCode");
                    // For example, accessCode "abc" and authCode "xyz" give the token "abc:xyz"; a
                    // missing key throws JSONException and takes the failure path.
                    String token = accessCode + ":" + authCode;
                    VerifyResult res = new VerifyResult(securityPhone, token, "");
                    callback.onSuccess(res);
                    // Cleared only after a successful parse, so the next verify fetches a new
                    // code; a JSON failure leaves the cached code in place.
                    AccessCodeStore.set(null);
                } catch (JSONException e) {
                    callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR, e));
                }
            }
        });
        String accessCode = AccessCodeStore.get();
        if (TextUtils.isEmpty(accessCode)) {
            obtainAccessCode(callback);
        } else {
            AccessCode accessCodeBean = new AccessCodeCtcc(accessCode);
            Log.d("CtImpl", "ExpireAt:" + accessCodeBean.getExpireAt());
            // Fetch a fresh access code if the cached one expires within the next hour
            if (System.currentTimeMillis() > accessCodeBean.getExpireAt() - 60 * 60 * 1000) {
                AccessCodeStore.set(null);
                obtainAccessCode(callback);
            } else {
                securityPhone = accessCodeBean.getSecurityPhone();
                cn.com.chinatelecom.account.sdk.a.a_2.a()
                        .a(context, accessCode, null);
            }
        }
    }

    @Override
    public void preVerify(final InternalCallback<PreVerifyResult> callback) {
        cn.com.chinatelecom.account.api.a_2.a()
                .a(null, new c_2() {
                    @Override
                    public void a(String s) {
                        Log.d("CtImpl", "Obtain access code result: " + "******");

                        AccessCode code = new AccessCodeCtcc(s);

                        // Off the main thread, the outcome is posted through UiHandler so store
                        // writes and callbacks run on the main looper; on it, they run inline with
                        // the same logic.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            UiHandler.sendEmptyMessage(0, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    if (code.isSuccess()) {
                                        AccessCodeStore.set(s);
                                        PreVerifyResult preRes = new PreVerifyResult(code.getSecurityPhone(), "");
                                        OperatorConfig.getInstance().saveAccessCode(code);
                                        OperatorConfig.getInstance().savePreVerifyResult(preRes);
                                        callback.onSuccess(preRes);
                                    } else {
                                        // Failure clears the code saved in OperatorConfig but
                                        // leaves AccessCodeStore untouched.
                                        OperatorConfig.getInstance().saveAccessCode((AccessCode) null);
                                        // The raw SDK response becomes the cause's message, so
                                        // callers can see why the carrier refused.
                                        callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR, new Throwable(code.getResp())));
                                    }
                                    return false;
                                }
                            });
                        } else if (code.isSuccess()) {
                            PreVerifyResult res = new PreVerifyResult(code.getSecurityPhone(), "");
                            AccessCodeStore.set(s);
                            OperatorConfig.getInstance().saveAccessCode(code);
                            OperatorConfig.getInstance().savePreVerifyResult(res);
                            callback.onSuccess(res);
                        } else {
                            OperatorConfig.getInstance().saveAccessCode((AccessCode) null);
                            callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR, new Throwable(code.getResp())));
                        }
                    }
                });
    }
}
