/*
 * Public-field holder for a chat token, an app key and the token's creation timestamp.
 */
package com.ximalaya.ting.android.host.model.account;

public class ChatTokenModel {
    public String token;
    public String appKey;
    public long createTokenTimestamp;
}
