package com.ximalaya.ting.android.player.xdcs;

/**
 * Reports how the player's requests went: the http-dns lookups (gathered and sent together) and
 * the plain requests.
 */
public interface IStatToServer {
    void addHttpDnsEvent(String requestUrl, String result, String seq, String requestHost, String ua,
                         String requestTs, String errorInfo);

    /**
     * Adds the last lookup and sends all gathered ones.
     */
    void addEndHttpDnsRequest(String requestUrl, String result, String seq, String requestHost, String ua,
                              String requestTs, String errorInfo);

    void endAllHttpDnsRequest();

    void statNormalRequest(String requestUrl, String ua, String requestTs, String errorInfo);
}
