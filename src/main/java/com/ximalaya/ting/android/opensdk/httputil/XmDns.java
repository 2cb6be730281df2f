/*
 * Resolves host names for OkHttp. It returns an IP stored through putIpData when both the DNS
 * cache and the ticket switch are on, and otherwise falls back to an InetAddress lookup. A single
 * shared instance is created lazily by getInstance, and its host-to-IP map is the only state that
 * lookup reads. detectIfProxyExist is a separate static check of the HTTP proxy settings.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.sina.util.dnscache.DNSCache;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * 已不再使用了。
 */
@Deprecated
public class XmDns implements Dns {

    private static final String TAG = "XMDNS";

    /**
     * Declared volatile so that the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile XmDns singleton;

    /**
     * Maps host name to IP string. It is written only by putIpData and read by lookup, and it is
     * concurrent so writers and readers on different threads need no extra lock.
     */
    private Map<String, String> ipMap = new ConcurrentHashMap<>();

    /**
     * Fallback resolver. A null name fails at once, and a NullPointerException from getAllByName
     * is rewrapped as UnknownHostException with the original as its cause, so callers only ever
     * see the exception type that Dns declares.
     */
    private Dns SYSTEM = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            } else {
                try {
                    return Arrays.asList(InetAddress.getAllByName(hostname));
                } catch (NullPointerException e) {
                    UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                    unknownHostException.initCause(e);
                    throw unknownHostException;
                }
            }
        }
    };

    private XmDns() {
    }

    public static boolean detectIfProxyExist(Context context) {
        boolean useSystemProperties;
        String proxyHost;
        int proxyPort;
        // API 14 and above read the JVM proxy properties, while older versions use the
        // android.net.Proxy getters.
        if (Build.VERSION.SDK_INT >= 14) {
            useSystemProperties = true;
        } else {
            useSystemProperties = false;
        }

        try {
            if (useSystemProperties) {
                proxyHost = System.getProperty("http.proxyHost");
                String portString = System.getProperty("http.proxyPort");
                if (portString == null) {
                    portString = "-1";
                }

                // A non-numeric port throws NumberFormatException, which is caught below, so the
                // method reports no proxy.
                proxyPort = Integer.parseInt(portString);
            } else {
                proxyHost = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return proxyHost != null && proxyPort != -1;
    }

    /**
     * The method is synchronized as well as double-checked, so every call takes the XmDns class
     * lock.
     */
    public static synchronized XmDns getInstance() {
        if (singleton == null) {
            synchronized (XmDns.class) {
                if (singleton == null) {
                    singleton = new XmDns();
                }
            }
        }

        return singleton;
    }

    // 使用DNS缓存时，优先返回缓存的IP。
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Stored IPs are used only when both switches are on; otherwise even existing entries are
        // ignored and the system resolver answers.
        if (DNSCache.getInstance().isUseDnsCache() && GatewaySwitchManager.USE_TICKET) {
            String ip = this.ipMap.get(hostname);
            if (!TextUtils.isEmpty(ip)) {
                // When the stored value is an IP literal, getAllByName only parses it. Any
                // UnknownHostException here goes straight to the caller instead of falling back to
                // SYSTEM.
                List<InetAddress> addresses = Arrays.asList(InetAddress.getAllByName(ip));
                XmLogger2.log(TAG, "hostname =  " + hostname + " ip = " + ip + " inetAddressList " + addresses.get(0).getHostAddress());
                return addresses;
            }
        }

        return this.SYSTEM.lookup(hostname);
    }

    /**
     * Package-private way to fill the map. ConcurrentHashMap rejects a null hostname or ip with a
     * NullPointerException.
     */
    void putIpData(String hostname, String ip) {
        this.ipMap.put(hostname, ip);
    }

}
