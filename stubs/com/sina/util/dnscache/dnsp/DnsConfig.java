// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.dnsp;

/**
 * The HTTP-DNS settings; the server's init answer may change them.
 */
public class DnsConfig {
    public static boolean enableSpeedTest = false;
    public static boolean ERROR_LOG_SWITCH = false;
    public static int ip_retry_num = 2;
    public static int retry_count_per_request = 3;
    public static long timer_interval = 60 * 1000L;
    public static int log_compress_timer = 0;
}
