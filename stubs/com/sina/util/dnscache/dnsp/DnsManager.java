// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.dnsp;

import com.sina.util.dnscache.model.HttpDnsPack;

/**
 * Asks the HTTP-DNS server for a domain's servers; no such server is reachable here, so there is never an answer.
 */
public class DnsManager implements IDns {
    @Override
    public HttpDnsPack requestDns(String domain, String realHost) {
        return null;
    }
}
