/*
 * Mutable detail record for an IM session, read and written through SessionInfo2's delegating
 * accessors.
 */
package com.ximalaya.ting.android.host.im.session.model;

public class SessionDetail {
    public String displayName;
    public String avatarUrl;
    /**
     * These five fields start at -1, while sendCount and status start at 0.
     */
    public long lastActive = -1;
    public long expireTime = -1;
    public long syncTime = -1;
    public int retryCount = -1;
    public int readCount = -1;
    public int sendCount;
    public int status;

}
