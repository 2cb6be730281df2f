/*
 * Immutable holder of a Weibo authorisation's uid, access token, refresh token and expiration
 * date, set once by the constructor and read through getters.
 */
package com.ximalaya.ting.android.thirdsdk.sina;

/**
 * A Weibo authorisation: the user and the tokens (stand-in for the Weibo SDK's token).
 */
public class SinaAccessToken {
    private final String uid;
    private final String accessToken;
    private final String refreshToken;
    /**
     * Stored exactly as passed in; nothing here checks or converts it.
     */
    private final long expirationDate;

    public SinaAccessToken(String uid, String accessToken, String refreshToken, long expirationDate) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expirationDate = expirationDate;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpirationDate() {
        return expirationDate;
    }
}
