// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.speedtest;

/**
 * Measures a server's round trip; the speed test servers are not reachable here, so every test fails (-1).
 */
public class SpeedtestManager implements ISpeedtest {
    public static long time_interval = 60 * 1000L;

    @Override
    public int speedTest(String ip, String host) {
        return -1;
    }
}
