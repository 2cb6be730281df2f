/*
 * Serves five fixed business ids, 1 to 5, through getters on one shared instance. Callers ask
 * getInstance() for the id of the flow being verified: password login, or an SMS sent for login,
 * binding, a login check or a third-party login check.
 */
package com.ximalaya.ting.android.loginservice;

/**
 * The business ids under which the login flows ask for risk verification.
 */
public class LoginBpIdConstants {
    private static final LoginBpIdConstants INSTANCE = new LoginBpIdConstants();

    private static final long BP_ID_LOGIN_BY_PSW = 1;
    private static final long BP_ID_SEND_SMS_FOR_LOGIN = 2;
    private static final long BP_ID_SEND_SMS_FOR_BIND = 3;
    private static final long BP_ID_SEND_SMS_FOR_CHECK_LOGIN = 4;
    private static final long BP_ID_SEND_SMS_FOR_THIRD_CHECK_LOGIN = 5;

    public static LoginBpIdConstants getInstance() {
        return INSTANCE;
    }

    public long getLoginByPswBpId() {
        return BP_ID_LOGIN_BY_PSW;
    }

    public long getSendSmsForLoginBpId() {
        return BP_ID_SEND_SMS_FOR_LOGIN;
    }

    public long getSendSmsForBindBpId() {
        return BP_ID_SEND_SMS_FOR_BIND;
    }

    public long getSendSmsForCheckLoginBpId() {
        return BP_ID_SEND_SMS_FOR_CHECK_LOGIN;
    }

    public long getSendSmsForThirdCheckLoginBpId() {
        return BP_ID_SEND_SMS_FOR_THIRD_CHECK_LOGIN;
    }
}
