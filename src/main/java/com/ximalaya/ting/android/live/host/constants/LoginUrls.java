/*
 * Login endpoint constants: one production address and one test address for each of two login
 * services.
 */
package com.ximalaya.ting.android.live.host.constants;

public class LoginUrls {

    public static final String LOGIN_URL = "http://live.example/rm-login/v3/login";
    public static final String TEST_LOGIN_URL = "http://live.test.example/rm-login/v3/login";
    public static final String RMC_LOGIN_URL = "http://live.example/rmc-login/v3/login";
    public static final String RMC_TEST_LOGIN_URL = "http://live.test.example/rmc-login/v3/login";
}
