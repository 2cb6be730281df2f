/*
 * String helpers for the network monitor that classify request URLs and hosts. They pull the host
 * and leading path segments out of a URL, decide whether a URL points to static or CDN content, a
 * test host or an ignored domain, and check whether a host is a literal IP address. Each method
 * works on plain strings with indexOf, substring matching and regular expressions, and returns an
 * empty string or false on empty input. The only shared state is the ignored-domain set, which is
 * filled through addIgnoredDomain and read by isIgnoredDomain.
 */
package com.ximalaya.ting.android.xmnetmonitor.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.apmbase.ApmConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlHelper {

    private static final String TEST_MARK = ".test.";
    private static final String UAT_MARK = ".uat.";

    public static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url.trim();
        String lowerCase = url.toLowerCase();
        if (lowerCase.startsWith("http://")) {
            int diff = 8;
            int end = url.indexOf("/", diff);
            if (end > diff - 1) {
                url = url.substring(diff - 1, end);
            } else {
                url = url.substring(diff - 1);
            }
        } else if (lowerCase.startsWith("https://")) {
            int diff = 9;
            int end = url.indexOf("/", diff);
            if (end > diff - 1) {
                url = url.substring(diff - 1, end);
            } else {
                url = url.substring(diff - 1);
            }
        } else {
                // Without a scheme, the string is cut at the first slash found from index 1;
                // "a.com/x" gives "a.com", and a string with no such slash is returned whole.
                int end = url.indexOf("/", 1);
                if (end > 1) {
                    url = url.substring(0, url.indexOf("/", 1));
                }
        }
        return url;
    }

    // 空 url、CDN 及静态资源 url 返回 true
    public static boolean isApiUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // The two extra hosts count as static content only when ApmConfig.ENV equals 8888.
        if (ApmConfig.ENV == 8888) {
            if (url.contains("picsh.myqcloud.com")) {
                return true;
            } else if (url.contains("m.qijizuopin.com")) {
                return true;
            }
        }
        // The matching is case-sensitive, and extensions must end the string, so "a.png?x=1" does
        // not count as static by its extension.
        return url.contains("xmcdn")
                || url.contains("/group")
                || url.endsWith(".zip")
                || url.endsWith(".mp3")
                || url.endsWith(".mp4")
                || url.endsWith(".m4a")
                || url.endsWith(".png")
                || url.endsWith(".jpg")
                || url.endsWith(".svga")
                || url.endsWith(".flv")
                || url.endsWith(".gif");
    }

    public static boolean isIpAddress(String host) {
        boolean result = false;
        try {
            // Matches only the two IPv6 forms; a null host makes Pattern.matches throw, and that
            // is caught and reported as false.
            result = isIpv6Full(host) || isIpv6Compressed(host);
        } catch (Exception e) {
            // 非法输入视为非 ip
        }
        return result;
    }

    /**
     * 判断是否是有效的ipv4地址
     *
     * @param ipAddress
     * @return true:有效
     */
    public static boolean isIpv4(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            return false;
        }
        //123.123.123.123
        if (ipAddress.length() < 7 || ipAddress.length() > 15) {
            return false;
        }

        String regex = "^((\\d|\\d\\d|[0-1]\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d|\\d\\d|[0-1]\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d|\\d\\d|[0-1]\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d|\\d\\d|[0-1]\\d\\d|2[0-4]\\d|25[0-5]))$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(ipAddress);
        return matcher.find();
    }

    /**
     * Returns 1 for any colon, so an IPv6 literal counts as well as a port; main prints 1 for a
     * bracketed IPv6 host. A null url throws.
     */
    public static int hasPortSeparator(String url) {
        return url.contains(":") ? 1 : 0;
    }

    /**
     * Domains whose traffic the flow monitor does not count: loopback hosts and any domain added
     * with addIgnoredDomain (matched exactly or as a parent domain).
     */
    private static final java.util.Set<String> IGNORED_DOMAINS =
            new java.util.concurrent.CopyOnWriteArraySet<>(java.util.Arrays.asList("localhost", "127.0.0.1", "[::1]"));

    /**
     * Stored trimmed and lowercased to match the normalisation in isIgnoredDomain.
     */
    public static void addIgnoredDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            IGNORED_DOMAINS.add(domain.trim().toLowerCase());
        }
    }

    public static boolean isIgnoredDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String host = domain.trim().toLowerCase();
        // A port is stripped only when there is exactly one colon and the host does not end in
        // "]": "api.a.com:8080" becomes "api.a.com", while "[::1]" is left as is.
        int colon = host.lastIndexOf(':');
        if (colon > 0 && !host.endsWith("]") && host.indexOf(':') == colon) {
            host = host.substring(0, colon);
        }
        for (String ignored : IGNORED_DOMAINS) {
            // Matches the domain itself or any subdomain: "x.localhost" is ignored through
            // ".localhost", while "notlocalhost" is not.
            if (host.equals(ignored) || host.endsWith("." + ignored)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是测试域名
     */
    public static boolean isTestUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The markers may appear anywhere in the string, including the path or query.
        return  url.contains(TEST_MARK) || url.contains(UAT_MARK);
    }

    public static void main(String[] args) {
        System.out.println(hasPortSeparator("[240e:928:101:80::20]"));
        // Prints false, because neither IPv6 pattern allows the surrounding brackets.
        System.out.println(isIpAddress("[240e:928:101:80::20]"));
    }

    /**
     * 判断是否是压缩的ipv6地址
     */
    private static boolean isIpv6Compressed(String ip) {
        // Requires exactly one "::" with one to four hex digits per group on each side; "::" alone
        // matches, and the total group count is not checked.
        return Pattern.matches("^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$", ip);
    }

    /**
     * 判断是否是全写ipv6地址
     */
    private static boolean isIpv6Full(String ip) {
        // Exactly eight colon-separated groups of one to four hex digits, with no "::" shorthand.
        return Pattern.matches("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$", ip);
    }

    //是否为可变路径段（空、过长或含数字），v1、app_v 开头的版本段除外
    private static boolean isNonVersionSegment(String segment) {
        if (isEmpty((CharSequence) segment)) {
            return true;
        }
        segment = segment.toLowerCase();
        // Checked before the digit scan: "v2" is kept, but "v10" falls through and is rejected for
        // its digits, while "app_v3" of any length is kept.
        if (segment.length() == 2 && segment.charAt(0) == 'v' && Character.isDigit(segment.charAt(1))) {
            return false;
        }
        if (segment.startsWith("app_v")) {
            return false;
        }
        if (segment.length() > 30) {
            return true;
        }
        for (int i = 0; i < segment.length(); i++) {
            if (Character.isDigit(segment.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提取 host 之后的前三层路径，遇到可变路径段即停止
     */
    public static String extractPathSegments(String url, String host) {
        int startIndex = url.indexOf(host);
        if (startIndex != 7 && startIndex != 8) {
            return "";
        }
        startIndex += host.length();
        int separator = url.indexOf("?");
        if (separator == -1) {
            url = url.substring(startIndex);
        } else {
            url = url.substring(startIndex, separator);
        }
        if (isEmpty((CharSequence) url)) {
            return "";
        }
        String[] segments = url.split("/");
        // split drops trailing empty strings, so a path of only slashes gives no segments.
        if (segments.length == 0) {
            return "";
        }
        StringBuilder aggSegments = new StringBuilder();
        int count = 0;
        for (String segment : segments) {
            if (isEmpty((CharSequence) segment)) {
                continue;
            }
            if (!isNonVersionSegment(segment)) {
                count++;
                aggSegments.append(segment).append("/");
            } else {
                break;
            }
            if (count > 2) {
                break;
            }
        }
        if (count == 0) {
            return "";
        }
        // Removes the trailing slash added after the last kept segment.
        return aggSegments.deleteCharAt(aggSegments.length() - 1).toString();
    }

    //提取 host 之后的第一层路径，含数字或过长时返回空串
    public static String extractSegment(String url, String host) {
        try {
            int startIndex = url.indexOf(host);
            if (startIndex != 7 && startIndex != 8) {
                return "";
            }
            startIndex = startIndex + host.length() + 1;
            int separator = url.indexOf("/", startIndex);
            if (separator == -1) {
                separator = url.length();
            }
            String hit = url.substring(startIndex, separator);
            for (int i = 0; i < hit.length(); i++) {
                // Also returns "" for segments over 30 characters; an empty segment skips the loop
                // and is returned as "".
                if (Character.isDigit(hit.charAt(i)) || hit.length() > 30) {
                    return "";
                }
            }
            return hit;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    //host 含 .tx. 返回 tx，含 .ali. 返回 ali，否则返回 net
    public static String getNetTypeFromHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        // ".tx." is tested first, so a host containing both markers gives "tx".
        if (host.contains(".tx.")) {
            return "tx";
        }
        if (host.contains(".ali.")) {
            return "ali";
        }
        return "net";
    }

    /**
     * Only null or zero length counts as empty; a string of spaces does not.
     */
    public static boolean isEmpty(@Nullable CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }
}
