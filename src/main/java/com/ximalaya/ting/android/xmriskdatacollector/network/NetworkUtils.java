/*
 * Reads the device's network state for risk reporting: wifi address, names and signal, connection
 * type, nearby access points, registered cells and proxy settings. Most getters go through
 * context() and wifiInfo(), which return null when there is no application or no permission, and
 * each getter turns that, or an exception, into its own fallback. getWifiInfo reuses the
 * single-value getters, so each of them fetches the connection info again.
 */
package com.ximalaya.ting.android.xmriskdatacollector.network;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmriskdatacollector.util.PermissionUtils;
import com.ximalaya.ting.android.xmriskdatacollector.util.SystemUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The device's network as the risk data reports it. Every value is text; "unkown" when it cannot
 * be read (no application yet, no permission, no wifi).
 */
public class NetworkUtils {

    /**
     * The text returned for unreadable values by these getters; CpuUtils and RiskFileUtils return
     * the same literal.
     */
    private static final String UNKNOWN = "unkown";
    /**
     * Caps the number of access points put into the array built by getWifiList.
     */
    private static final int MAX_WIFI_LIST = 10;

    private NetworkUtils() {
    }

    private static Context context() {
        return SystemUtils.getApplication();
    }

    @SuppressLint("MissingPermission")
    private static WifiInfo wifiInfo() {
        Context context = context();
        // Without ACCESS_WIFI_STATE getConnectionInfo is never called, so every wifi getter goes
        // to its fallback.
        if (context == null || !PermissionUtils.isGranted(Manifest.permission.ACCESS_WIFI_STATE)) {
            return null;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi == null ? null : wifi.getConnectionInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * The device's IPv4 address: the wifi one when on wifi, else the first non-loopback address
     * of any interface.
     */
    public static String getWifiIpAddress() {
        WifiInfo info = wifiInfo();
        // An address of 0 means no address on wifi, so the interface scan runs instead.
        if (info != null && info.getIpAddress() != 0) {
            int ip = info.getIpAddress();
            // getIpAddress holds the IPv4 address lowest byte first: 0x0101A8C0 gives 192, 168, 1,
            // 1. The & 0xff also strips sign bits after >> 24.
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
        try {
            // Interfaces are taken in the order the system lists them, so with several networks
            // this returns the first IPv4 address found, which need not be the active one.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return UNKNOWN;
    }

    public static String getBssid() {
        WifiInfo info = wifiInfo();
        String bssid = info == null ? null : info.getBSSID();
        // A null or empty BSSID is reported as unknown.
        return TextUtils.isEmpty(bssid) ? UNKNOWN : bssid;
    }

    public static String getSsid() {
        WifiInfo info = wifiInfo();
        String ssid = info == null ? null : info.getSSID();
        if (TextUtils.isEmpty(ssid)) {
            return UNKNOWN;
        }
        // Android returns SSIDs in double quotes when they decode as text; the length check keeps
        // a lone quote character from reaching substring(1, 0), which would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** JSON of the connected wifi: ssid, bssid, ip, rssi, linkSpeed. */
    public static String getWifiInfo() {
        WifiInfo info = wifiInfo();
        // Checked first so that no connection info gives plain unknown rather than a JSON object
        // of unknown values.
        if (info == null) {
            return UNKNOWN;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("ssid", getSsid());
            json.put("bssid", getBssid());
            json.put("ip", getWifiIpAddress());
            json.put("rssi", info.getRssi());
            json.put("linkSpeed", info.getLinkSpeed());
            return json.toString();
        } catch (Throwable t) {
            return UNKNOWN;
        }
    }

    /** "wifi", "mobile", "ethernet", "other" or "none". */
    @SuppressLint("MissingPermission")
    public static String getNetworkTypeString() {
        Context context = context();
        if (context == null) {
            return UNKNOWN;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected also reports "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_MOBILE:
                    return "mobile";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                default:
                    return "other";
            }
        } catch (Throwable t) {
            return UNKNOWN;
        }
    }

    /** The address the url's host resolves to (looked up now, so call it off the main thread). */
    public static String getServerIp(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            // getByName performs a DNS lookup unless the host is already a literal address; any
            // failure gives null, unlike the unknown text of the other getters.
            return InetAddress.getByName(host).getHostAddress();
        } catch (Throwable t) {
            return null;
        }
    }

    /** JSON array of up to 10 nearby access points (ssid, bssid, level) from the last scan. */
    @SuppressLint("MissingPermission")
    public static String getWifiList() {
        Context context = context();
        // Reading scan results needs location permission as well as wifi state, so both must be
        // granted.
        if (context == null || !PermissionUtils.isGranted(Manifest.permission.ACCESS_WIFI_STATE)
                || !PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return UNKNOWN;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wifi == null ? null : wifi.getScanResults();
            if (results == null || results.isEmpty()) {
                return UNKNOWN;
            }
            JSONArray array = new JSONArray();
            // Results are kept in list order, not sorted by level, so the ten kept are the first
            // ten returned.
            for (int i = 0; i < results.size() && i < MAX_WIFI_LIST; i++) {
                ScanResult result = results.get(i);
                JSONObject json = new JSONObject();
                json.put("ssid", result.SSID);
                json.put("bssid", result.BSSID);
                json.put("level", result.level);
                array.put(json);
            }
            return array.toString();
        } catch (Throwable t) {
            return UNKNOWN;
        }
    }

    /** Text of the registered cell(s) the phone sees; null without location permission. */
    @SuppressLint("MissingPermission")
    public static String getCellInfo() {
        Context context = context();
        if (context == null || !PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        // Unlike the other getters there is no catch here, so an exception from the telephony
        // calls reaches the caller.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        List<CellInfo> cells = tm.getAllCellInfo();
        if (cells == null || cells.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (CellInfo cell : cells) {
            // Only registered cells are joined, separated by ';'; with none registered the result
            // is null rather than an empty string.
            if (cell.isRegistered()) {
                if (builder.length() > 0) {
                    builder.append(';');
                }
                builder.append(cell.toString());
            }
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    /** True when an http proxy is set for the system (as wifi proxies are). */
    public static boolean isWifiProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // A port of "-1" counts as no proxy, as does a missing host or port.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }
}
