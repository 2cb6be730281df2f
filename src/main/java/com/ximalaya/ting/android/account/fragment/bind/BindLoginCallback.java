/*
 * Handles the login result after SMS verification for the GetAndVerifySmsCodeFragment reached
 * through VerifySmsBindPhoneCallback.fragment. On success it stores the user. It then either
 * finishes the fragment (bindType 3) or, for bindType 2, may resume a third-party binding recorded
 * before login, passes on the login result and exits to the main page. Errors show the server
 * message, or a default toast when that message is empty.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.main.common.MainSharedPreferences;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BindLoginCallback implements IDataCallBackUseLogin<LoginInfoModelNew> {
    /**
     * Join point descriptor built once in the static initializer, so the catch block below can
     * report printStackTrace to LogAspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VerifySmsBindPhoneCallback callback;

    BindLoginCallback(VerifySmsBindPhoneCallback verifySmsBindPhoneCallback) {
        this.callback = verifySmsBindPhoneCallback;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GetAndVerifySmsCodeFragment.java", BindLoginCallback.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.NumberFormatException", "", "", "", "void"), 544);
    }

    @Override
    public void onSuccess(@Nullable LoginInfoModelNew loginInfoModelNew) {
        // A null model only shows a failure toast. A bindType other than 2 or 3 only stores the
        // user.
        if (loginInfoModelNew != null) {
            UserInfoMannage.getInstance().setUser(loginInfoModelNew);
            if (this.callback.fragment.bindType == 3) {
                CustomToast.showSuccessToast("绑定成功!");
                this.callback.fragment.finishFragment();
            } else if (this.callback.fragment.bindType == 2) {
                CustomToast.showSuccessToast("登录成功!");
                // The saved value is read as "<saveMillis>-<type>". For a value "T-4",
                // bindThirdParty(4) runs only if the current time minus T is under 3,600,000 ms.
                // Anything that does not split into exactly two parts is ignored.
                String string = MainSharedPreferences.getInstance(this.callback.fragment.mContext).getString("bindBeforeWay");
                if (!TextUtils.isEmpty(string)) {
                    String[] split = string.split("-");
                    if (split.length == 2) {
                        try {
                            // the stored way is only reused within one hour
                            if (System.currentTimeMillis() - Long.parseLong(split[0]) < 3600000) {
                                this.callback.fragment.bindThirdParty(Integer.parseInt(split[1]));
                            }
                        } catch (NumberFormatException e) {
                            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
                            try {
                                e.printStackTrace();
                            } finally {
                                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                            }
                        }
                    }
                }
                // Runs whether or not the saved binding was resumed.
                this.callback.fragment.handleLoginResult(loginInfoModelNew, false);
                this.callback.fragment.exitToMainPage(false);
            }
        } else {
            CustomToast.showFailToast("操作失败,请稍后再试!");
        }
    }

    @Override
    public void onError(int i, String str) {
        CustomToast.showFailToast(TextUtils.isEmpty(str) ? "请稍候再试" : str);
    }
}
