package com.ximalaya.ting.android.opensdk.httputil;

/**
 * How a connection goes out: through which proxy, if any, and with which timeouts (ms).
 * proxyType 1 is an http proxy, 2 a socks one.
 */
public class Config {

    public static final int DEFAULT_CONNECT_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_READ_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_WRITE_TIMEOUT = 30 * 1000;
    private static final int DOWNLOAD_TIMEOUT = 60 * 1000;

    public boolean useProxy;
    public String proxyHost;
    public int proxyPort;
    public int httpsProxyPort;
    public int proxyType;
    public int connectionTimeOut = DEFAULT_CONNECT_TIMEOUT;
    public int readTimeOut = DEFAULT_READ_TIMEOUT;
    public int writeTimeOut = DEFAULT_WRITE_TIMEOUT;

    /**
     * A copy of config (or of the defaults) with the longer timeouts a download needs.
     */
    public static Config getDownloadConfig(Config config) {
        Config download = new Config();
        if (config != null) {
            download.useProxy = config.useProxy;
            download.proxyHost = config.proxyHost;
            download.proxyPort = config.proxyPort;
            download.httpsProxyPort = config.httpsProxyPort;
            download.proxyType = config.proxyType;
        }
        download.connectionTimeOut = DOWNLOAD_TIMEOUT;
        download.readTimeOut = DOWNLOAD_TIMEOUT;
        download.writeTimeOut = DOWNLOAD_TIMEOUT;
        return download;
    }
}
