/*
 * Applies a verification result for a given user. The logged-in uid must still match and the info
 * must be non-null. It then saves the real-name and adult-verified flags through the Ali auth
 * router's function action. An error response only shows a debug failure toast with the code and
 * message. Exceptions while saving are printed and reported to LogAspect through a join point
 * built once in the static initializer.
 */
package com.ximalaya.ting.android.live.conch.view;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VerifyResultCallback implements IDataCallBack<PersonalInfo.VerifyInfo> {

    final IdentityVerificationDialog dialog;
    final long userId;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory joinPointFactory = new Factory("IdentityVerificationDialog.java", VerifyResultCallback.class);
        joinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 192);
    }

    VerifyResultCallback(IdentityVerificationDialog dialog, long userId) {
        super();
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String str) {
        // No saved state changes on error. Only the code and message are surfaced.
        CustomToast.showDebugFailToast("DEBUG:verfiy/v1/result " + i + str);
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(@Nullable PersonalInfo.VerifyInfo verifyInfo) {
        // A stale user or a null parse result, such as an empty "data" field, ends processing with
        // no side effects.
        if (this.userId != UserInfoMannage.getUid() || verifyInfo == null) {
            return;
        }
        try {
            // Each flag is saved only when true, so this callback never writes a false value. A
            // previously saved flag is not cleared from here.
            if (verifyInfo.realNameVerified) {
                Router.getAliAuthActionRouter().getFunctionAction().saveLoginUserVerified(verifyInfo.realNameVerified);
            }
            if (verifyInfo.verifyAudlt) {
                Router.getAliAuthActionRouter().getFunctionAction().saveLoginUserVerifiedAdult(verifyInfo.verifyAudlt);
            }
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(joinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }
}
