// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share and sign-in service that cannot be reached here:
// the Weibo app is never installed, so a share is answered with an error.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String uid;
    private String accessToken;
    private String refreshToken;
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
