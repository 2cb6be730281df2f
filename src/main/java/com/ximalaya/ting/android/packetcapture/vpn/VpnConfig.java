package com.ximalaya.ting.android.packetcapture.vpn;

import java.io.File;

/**
 * Stand-in for the settings of the on-device packet capture (a VPN service that records the app's
 * traffic), which can't run here: it keeps what the app sets and nothing reads it to capture.
 */
public class VpnConfig {
    public static volatile boolean captureOpen;
    public static String saveDir;
    public static String cacheDir;
    public static String exportDir;
    public static String httpDataDir;
    private static String[] blackList;
    private static String[] captureSuffixes;

    public static void setBlackList(String[] domains) {
        blackList = domains;
    }

    public static String[] getBlackList() {
        return blackList;
    }

    public static void setCaptureSuffixes(String[] suffixes) {
        captureSuffixes = suffixes;
    }

    public static String[] getCaptureSuffixes() {
        return captureSuffixes;
    }

    public static void setSaveDir(String dir) {
        saveDir = dir;
        cacheDir = dir + "cache" + File.separator;
        exportDir = dir + "export" + File.separator;
        httpDataDir = dir + "http" + File.separator;
    }
}
