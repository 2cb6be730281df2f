// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache;

import java.util.ArrayList;
import java.util.List;

/**
 * One way to reach a host: url is the request URL with its host replaced by httpDnsHost (an IP or another
 * domain); newHost is the Host header to send; originHost the host first asked for.
 */
public class DomainInfo {
    public String url;
    public String newHost;
    public String httpDnsHost;
    public String originHost;

    public DomainInfo() {
    }

    public DomainInfo(String httpDnsHost, String url, String host) {
        this(httpDnsHost, url, host, host);
    }

    public DomainInfo(String httpDnsHost, String url, String originHost, String newHost) {
        this.httpDnsHost = httpDnsHost;
        this.url = url;
        this.originHost = originHost;
        this.newHost = newHost;
    }

    public static DomainInfo createDomainInfo(String serverHost, String url, String host) {
        DomainInfo info = new DomainInfo();
        info.httpDnsHost = serverHost;
        info.newHost = host;
        info.originHost = host;
        info.url = Tools.getIpUrl(url, Tools.isIPv6(serverHost) ? "[" + serverHost + "]" : serverHost, host);
        return info;
    }

    public static List<DomainInfo> createDomainInfoList(List<String> ips, String url, String host, String domain) {
        List<DomainInfo> list = new ArrayList<>();
        for (String ip : ips) {
            DomainInfo info = createDomainInfo(ip, url, host);
            info.newHost = domain;
            list.add(info);
        }
        return list;
    }
}
