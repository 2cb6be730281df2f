package com.ximalaya.ting.android.basequicklogin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

/**
 * A one-tap login service: started with its keys, it fetches the phone's number ahead (preload),
 * verifies it (verify) and logs in with the verified result (toLogin).
 */
public interface IQuickLogin<T extends IInitParams> {

    void init(Context context, T initParam, IInitListener initListener);

    boolean isVerifySupport(Context context);

    void preload(@NonNull IPreVerifyResultCallback callback);

    void verify(@NonNull IVerifyResultCallback callback);

    void toLogin(VerifyResult verifyResult, IDataCallBackUseLogin<LoginInfoModelNew> data);
}
