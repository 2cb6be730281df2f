// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * URLs whose requests must not be retried on another server (e.g. payments).
 */
public class InterceptorRequestRetryUrlIgnoreList {
    private static final Set<String> urls = new CopyOnWriteArraySet<>();

    public static void addUrl(String url) {
        if (url != null) {
            urls.add(url);
        }
    }

    public static boolean contains(String url) {
        return url != null && urls.contains(url);
    }
}
