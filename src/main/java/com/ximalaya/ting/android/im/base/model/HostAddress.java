package com.ximalaya.ting.android.im.base.model;

/**
 * A server to connect to, with the token to join it. The exception records why the last attempt
 * failed.
 */
public class HostAddress {
    private final String host;
    private final int port;
    private final String token;
    private Exception exception;

    public HostAddress(String host, int port, String token) {
        this.host = host;
        this.port = port;
        this.token = token;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public String getErrorMessage() {
        return exception != null ? exception.getMessage() : null;
    }
}
