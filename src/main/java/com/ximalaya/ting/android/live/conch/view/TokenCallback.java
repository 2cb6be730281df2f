/*
 * Receives the token response the dialog requested for a given user id. On success it parses the
 * JSON body, reads data.token and passes it with the user id to the dialog's startAliAuth4. On
 * error it shows the server message as a toast. Parse failures are printed, reported to LogAspect
 * and end with a failure toast.
 */
package com.ximalaya.ting.android.live.conch.view;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class TokenCallback implements IDataCallBack<String> {

    final IdentityVerificationDialog dialog;
    final long userId;
    /**
     * Static descriptor of the printStackTrace call, built once and passed to LogAspect after the
     * trace prints.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory joinPointFactory = new Factory("IdentityVerificationDialog.java", TokenCallback.class);
        joinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 119);
    }

    TokenCallback(IdentityVerificationDialog dialog, long userId) {
        super();
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String str) {
        CustomToast.showToast(str);
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(@Nullable String str) {
        // A response for a user who is no longer logged in is ignored silently.
        if (this.userId != UserInfoMannage.getUid()) {
            return;
        }
        try {
            // For a body like {"data":{"token":"abc"}}, "abc" is passed on. Malformed JSON, or a
            // missing data object (where optJSONObject returns null), throws into the catch. A
            // missing token field yields an empty string instead.
            this.dialog.startAliAuth4(new JSONObject(str).optJSONObject("data").optString("token"), this.userId);
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(joinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // The finally block reports to LogAspect even if printing throws. The failure
                // toast follows only after a normal print.
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
            CustomToast.showToast("认证失败");
        }
    }
}
