// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache;

import android.net.Uri;
import android.text.TextUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class Tools {
    private static final Pattern IPV4 = Pattern.compile("^(25[0-5]|2[0-4]\\d|1?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|1?\\d?\\d)){3}$");

    /** 1: IPv4 only, 2: IPv6 only, 3: both, as the device's addresses show. */
    public static int getLocalIpType() {
        boolean v4 = false;
        boolean v6 = false;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isLoopback() || !nif.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLinkLocalAddress()) {
                        continue;
                    }
                    if (address instanceof Inet6Address) {
                        v6 = true;
                    } else {
                        v4 = true;
                    }
                }
            }
        } catch (Exception e) {
            return 1;
        }
        return v4 && v6 ? 3 : v6 ? 2 : 1;
    }

    /** The host of a URL, or the text itself when it has no scheme. */
    public static String getHostName(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.contains("://")) {
            int end = url.indexOf('/');
            return end < 0 ? url : url.substring(0, end);
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The IP a URL's host names, or null when the host is not an IP. */
    public static String getUrlIp(String url) {
        String host = getHostName(url);
        if (host != null && host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        return isIP(host) || isIPv6(host) ? host : null;
    }

    /** url with its host (host) replaced by ip. */
    public static String getIpUrl(String url, String ip, String host) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ip) || TextUtils.isEmpty(host)) {
            return url;
        }
        int index = url.indexOf(host);
        return index < 0 ? url : url.substring(0, index) + ip + url.substring(index + host.length());
    }

    public static boolean isIP(String text) {
        return text != null && IPV4.matcher(text).matches();
    }

    public static boolean isIPv6(String text) {
        if (TextUtils.isEmpty(text) || !text.contains(":")) {
            return false;
        }
        try {
            return InetAddress.getByName(text) instanceof Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }

    /** Splits a comma-separated list, dropping empty entries. */
    public static List<String> toList(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String part : text.split(",")) {
                if (!TextUtils.isEmpty(part.trim())) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }
}
