// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.net;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The IPs the check-IP server confirmed as the product's own; none are confirmed here.
 */
public class CheckIpUtil {
    private static final CheckIpUtil instance = new CheckIpUtil();

    private final Set<String> ourIps = new CopyOnWriteArraySet<>();

    public static CheckIpUtil getInstance() {
        return instance;
    }

    public boolean ifRealOurIp(String ip) {
        return ip != null && ourIps.contains(ip);
    }
}
