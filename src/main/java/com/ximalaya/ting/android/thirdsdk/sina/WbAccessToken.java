package com.ximalaya.ting.android.thirdsdk.sina;

/**
 * A Weibo authorisation as the newer Weibo SDK gives it: the user and the tokens (stand-in for the
 * Weibo SDK's token).
 */
public class WbAccessToken {
    private final String userId;
    private final String accessToken;
    private final String refreshToken;
    private final long expirationDate;

    public WbAccessToken(String userId, String accessToken, String refreshToken, long expirationDate) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expirationDate = expirationDate;
    }

    public String getUserId() {
        return userId;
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
