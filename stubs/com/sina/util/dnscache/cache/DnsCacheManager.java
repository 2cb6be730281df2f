// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.cache;

import com.sina.util.dnscache.DNSCache;
import com.sina.util.dnscache.model.DomainModel;
import com.sina.util.dnscache.model.HttpDnsPack;
import com.sina.util.dnscache.model.IpModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The resolved servers of each domain, in memory, each entry expiring after its ttl.
 */
public class DnsCacheManager implements IDnsCache {
    private static final DnsCacheManager instance = new DnsCacheManager();

    /**
     * Entries live only in memory and are lost when the process ends, whereas the library's
     * manager also keeps them in a SQLite database.
     */
    private final ConcurrentHashMap<String, DomainModel> cache = new ConcurrentHashMap<>();
    private final List<String> ignoreSpeedHosts = new CopyOnWriteArrayList<>();

    public static DnsCacheManager getInstance() {
        return instance;
    }

    @Override
    public DomainModel insertDnsCache(HttpDnsPack pack) {
        if (pack == null || pack.domain == null) {
            return null;
        }
        DomainModel model = new DomainModel();
        model.domain = pack.domain;
        model.ttl = pack.ttl;
        model.time = System.currentTimeMillis();
        if (pack.ips != null) {
            for (String ip : pack.ips) {
                IpModel ipModel = new IpModel();
                ipModel.ip = ip;
                ipModel.ttl = String.valueOf(pack.ttl);
                model.ipModelArr.add(ipModel);
            }
        }
        cache.put(pack.domain, model);
        return model;
    }

    @Override
    public DomainModel queryDomainIp(String domain) {
        DomainModel model = domain == null ? null : cache.get(domain);
        if (model != null) {
            model.hasExpire = System.currentTimeMillis() - model.time > model.ttl * 1000;
        }
        return model;
    }

    @Override
    public ArrayList<DomainModel> getAllMemoryCache() {
        return new ArrayList<>(cache.values());
    }

    @Override
    public void clearMemoryCache() {
        cache.clear();
    }

    @Override
    public void clearIpv6Value(String domain, String ip) {
        DomainModel model = domain == null ? null : cache.get(domain);
        if (model != null) {
            for (IpModel ipModel : model.ipModelArr) {
                if (ipModel.ip != null && ipModel.ip.equals(ip)) {
                    model.ipModelArr.remove(ipModel);
                }
            }
        }
    }

    @Override
    public boolean hasIpInDarkRoom(String domain) {
        DomainModel model = domain == null ? null : cache.get(domain);
        if (model == null || DNSCache.getInstance().getDarkRoomManager() == null) {
            return false;
        }
        for (IpModel ipModel : model.ipModelArr) {
            if (DNSCache.getInstance().getDarkRoomManager().isInDarkRoom(ipModel.ip)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSpeedInfo(DomainModel model) {
        if (model != null && model.domain != null) {
            cache.put(model.domain, model);
        }
    }

    public boolean isHostInIgnoreSpeedHostList(String host) {
        return host != null && ignoreSpeedHosts.contains(host);
    }
}
