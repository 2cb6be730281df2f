/*
 * The final outcomes of an authorization: success with login info, user cancel, host app
 * unavailable, or an error code with a description.
 */
package com.ximalaya.ting.authlogin;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

public interface AuthCallback {
    void onSuccess(LoginInfoModelNew model);

    void onCancel();

    void onNotInstalled();

    void onError(int errorCode, String errorDesc);
}
