// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache;

import com.sina.util.dnscache.model.DomainDetail;
import com.sina.util.dnscache.model.IdcGroup;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which server groups serve each host. The groups come from the HTTP-DNS server's init answer, which never
 * arrives here, so no host has any.
 */
public class IDCGroupManager {
    private final ConcurrentHashMap<String, DomainDetail> details = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> logCompressCounts = new ConcurrentHashMap<>();
    private volatile String idcString;

    public DomainDetail getDomainDetail(String host) {
        return host == null ? null : details.get(host);
    }

    public List<IdcGroup> processIdc(String host, List<IdcGroup> groups) {
        return groups;
    }

    public void notUseDomainDetailIpv6(String domain) {
    }

    public int getLogCompressCount(String httpDnsHost) {
        Integer count = httpDnsHost == null ? null : logCompressCounts.get(httpDnsHost);
        return count == null ? 0 : count;
    }

    public void adjustIdc(String idcString) {
        this.idcString = idcString;
    }
}
