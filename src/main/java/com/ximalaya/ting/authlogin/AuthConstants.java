/*
 * Shared names for the authorization handshake: the host app's package and its authorize activity,
 * which the explicit intent targets. It also holds the request code matched in onActivityResult
 * and the intent extra keys that both steps write and read.
 */
package com.ximalaya.ting.authlogin;

class AuthConstants {
    static final String APP_KEY = "YOUR_APP_KEY";
    static final String HOST_PACKAGE_NAME = "com.ximalaya.ting.android";
    static final String HOST_AUTHORIZE_ACTIVITY = "com.ximalaya.ting.android.host.activity.login.XmAuthorizeActivity";
    static final int REQUEST_CODE_AUTH = 0x1001;
    static final int MIN_VERSION_CODE = 288;

    static final String EXTRA_FROM_HOST_AUTH = "key_login_from_xm_auth";
    static final String EXTRA_AUTH_STATE = "auth_state_xm_auth";
    static final String EXTRA_AUTH_SIGNATURE = "auth_se_xm_auth";
    static final String EXTRA_SE = "se";
    static final String EXTRA_PACKAGE_NAME = "package_name";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_ERROR_DESC = "error_desc";
    static final String EXTRA_AUTH_CODE = "auth_code";
    static final String EXTRA_AUTHORIZE_KEY = "authorize_key";
}
