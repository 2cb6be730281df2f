package com.ximalaya.ting.android.loginservice;

/**
 * What a third party's login gave: its token (QQ) or its auth code (WeChat), with which the
 * server logs the user in.
 */
public class XmLoginInfo {
    public AuthInfo authInfo;

    /**
     * What the user entered for the login; the third-party logins need nothing.
     */
    public static class InputLoginInfo {
    }

    public static class AuthInfo {
        private String access_token;
        private String expires_in;
        private String openid;
        private String code;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
