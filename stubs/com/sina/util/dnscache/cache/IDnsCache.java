// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.cache;

import com.sina.util.dnscache.model.DomainModel;
import com.sina.util.dnscache.model.HttpDnsPack;

import java.util.ArrayList;

public interface IDnsCache {
    DomainModel insertDnsCache(HttpDnsPack pack);

    DomainModel queryDomainIp(String domain);

    ArrayList<DomainModel> getAllMemoryCache();

    void clearMemoryCache();

    void clearIpv6Value(String domain, String ip);

    boolean hasIpInDarkRoom(String domain);

    void setSpeedInfo(DomainModel model);
}
