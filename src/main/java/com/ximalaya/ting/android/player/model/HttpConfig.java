package com.ximalaya.ting.android.player.model;

/**
 * The proxy a player reaches the network through: host, port and the authorization header value.
 */
public class HttpConfig {
    public String proxyHost;
    public int proxyPort;
    public String authorization;
}
