/*
 * Fills a fixed map from integer keys 1 to 8 to the path parts of eight login-service endpoints:
 * password login, quick login, SMS send and verify, phone binding, mobile validation, set password
 * and update password. LoginFlowUtil.toRelativeUrl strips the scheme and host from each.
 */
package com.ximalaya.ting.android.host.manager.loginflow;

import com.ximalaya.ting.android.loginservice.LoginUrlConstants;

import java.util.HashMap;

final class LoginUrlMap extends HashMap<Integer, String> {

    LoginUrlMap() {
        put(1, LoginFlowUtil.toRelativeUrl(LoginUrlConstants.getInstanse().loginByPsw()));
        put(2, LoginFlowUtil.toRelativeUrl(LoginUrlConstants.getInstanse().quickLogin()));
        put(3, LoginFlowUtil.toRelativeUrl(LoginUrlConstants.getInstanse().sendSms()));
        put(4, LoginFlowUtil.toRelativeUrl(LoginUrlConstants.getInstanse().verifySms()));
        put(5, LoginFlowUtil.toRelativeUrl(LoginUrlConstants.getInstanse().bindPhone()));
        put(6, LoginFlowUtil.toRelativeUrl(LoginUrlConstants.getInstanse().loginValidateMobile()));
        put(7, LoginFlowUtil.toRelativeUrl(LoginUrlConstants.getInstanse().setPwd()));
        put(8, LoginFlowUtil.toRelativeUrl(LoginUrlConstants.getInstanse().updatePwd()));
    }
}
