/* Stand-in for MobTech SecVerify (carrier one-tap sign-in, com.mob.secverify): not served by a registry and needs the carriers' servers; no SIM gateway is there, so sign-in is never supported and every request fails. */
package com.mob.secverify;

import android.content.Context;

import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;

public class SecPure {
    /** The code requests fail with: the network/SIM does not support one-tap sign-in. */
    public static final int CODE_NOT_SUPPORTED = 6119140;

    private static boolean sPolicyGranted;

    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void submitPolicyGrantResult(boolean granted) {
        sPolicyGranted = granted;
    }

    public static boolean isVerifySupport() {
        return false;
    }

    public static void preVerify(OperationCallback<PreVerifyResult> callback) {
        callback.onFailure(new VerifyException(CODE_NOT_SUPPORTED, "one-tap sign-in is not supported here"));
    }

    public static void verify(OperationCallback<VerifyResult> callback) {
        callback.onFailure(new VerifyException(CODE_NOT_SUPPORTED, "one-tap sign-in is not supported here"));
    }
}
