/*
 * Holds the credentials and connection state used to log in to the IM service: the constructor
 * fixes app id, user id, token, token creation time and device id, and setters let the login flow
 * record connection status, the last ip that worked and whether this is a first request. It has no
 * logic of its own, and every value is stored as given, without checks.
 */
package com.ximalaya.ting.android.im.xchat.model;

public class IMLoginInfo {

    private String mAppId;
    private long mUserId;
    private String mToken;
    private long mTokenCreateTime;
    private String mDeviceId;
    /**
     * Stays 0 until setAppConnStatus is called; the values it takes are chosen by callers.
     */
    private int mAppConnStatus;
    /**
     * Null until setLastSuccessIp is called.
     */
    private String mLastSuccessIp;
    //  用于区分登录时是第一次使用(未缓存过IP,未获取到正确的CS连接地址等等)
    private boolean mIsFirstReq;

    /**
     * The device id arrives as deviceIdForLogin and is the value getDeviceId returns later; null
     * arguments are stored as they are.
     */
    public IMLoginInfo(String appId,
                       long userId,
                       String token,
                       long tokenCreateTime,
                       String deviceIdForLogin) {
        this.mAppId = appId;
        this.mUserId = userId;
        this.mToken = token;
        this.mTokenCreateTime = tokenCreateTime;
        this.mDeviceId = deviceIdForLogin;
    }

    /**
     * @return app当前应用的连接状态
     */
    public int getAppConnStatus() {
        return mAppConnStatus;
    }

    /**
     * @return app ID
     */
    public String getAppId() {
        return mAppId;
    }

    /**
     * @return 重要: 用于登录IMSDK的机器ID
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * @return 最后一次成功的ip
     */
    public String getLastSuccessIp() {
        return mLastSuccessIp;
    }

    /**
     * @return 登录用的token
     */
    public String getToken() {
        return mToken;
    }

    /**
     * @return token创建的时间
     */
    public long getTokenCreateTime() {
        return mTokenCreateTime;
    }

    /**
     * @return 当前用户ID
     */
    public long getUserId() {
        return mUserId;
    }

    /**
     * @return 是否是第一次登录.
     */
    public boolean isFirstReq() {
        return mIsFirstReq;
    }

    /**
     * @param appConnStatus app当前的连接状态
     */
    public void setAppConnStatus(int appConnStatus) {
        mAppConnStatus = appConnStatus;
    }

    /**
     * @param appId app ID
     */
    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    /**
     * @param deviceId 重要:置用于登录IMSDK的机器ID
     */
    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * @param firstReq 是否是初次连接
     */
    public void setIsFirstReq(boolean firstReq) {
        mIsFirstReq = firstReq;
    }

    /**
     * @param lastSuccessIp 最后有效ip
     */
    public void setLastSuccessIp(String lastSuccessIp) {
        this.mLastSuccessIp = lastSuccessIp;
    }

    /**
     * @param token 登录用的token
     */
    public void setToken(String token) {
        this.mToken = token;
    }

    /**
     * @param tokenCreateTime token 创建的时间
     */
    public void setTokenCreateTime(long tokenCreateTime) {
        this.mTokenCreateTime = tokenCreateTime;
    }

    /**
     * @param userId 用户ID
     */
    public void setUserId(long userId) {
        this.mUserId = userId;
    }

}
