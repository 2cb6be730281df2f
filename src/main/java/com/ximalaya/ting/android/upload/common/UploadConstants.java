/*
 * Builds the token, stat, block-upload and file-merge URLs. Methods without a host argument start
 * from BASE_URL and pass it through applyEnvHost, which inserts a prefix chosen by the static
 * environment field. The WithHost variants use the given host directly over http and fall back to
 * the environment-adjusted base URL when the host is empty. Because environment is global and
 * mutable, setEnvironment affects every URL built after it is called.
 */
package com.ximalaya.ting.android.upload.common;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 设置上传Online或者Test环境
 */
public final class UploadConstants {

    private static final String BASE_URL = "http://upload.audio-platform.example/";
    /**
     * 编码方式
     */
    public static final String CHARSET = "utf-8";

    /**
     * 版本号
     */
    public static final String VERSION = "7.3.10";

    /**
     * 线上环境
     */
    public static final int ENV_ONLINE = 1;
    /**
     * 预发
     */
    public static final int ENV_PRE = 2;
    /**
     * 测试
     */
    public static final int ENV_TEST = 4;
    /**
     * uat 环境
     */
    public static final int ENV_UAT = 6;

    /**
     * Only ENV_TEST and ENV_UAT produce a host prefix; ENV_ONLINE, ENV_PRE and any other value
     * leave hosts unchanged.
     */
    public static int environment = ENV_ONLINE;

    public static boolean debugMode = false;

    public static void setEnvironment(int environment) {
        UploadConstants.environment = environment;
    }

    public static String blockStatUrl() {
        return baseUrl() + "clamper-token/stat/block";
    }

    public static String fileStatUrl() {
        return baseUrl() + "clamper-token/stat/file";
    }

    public static String tokenUploadUrl() {
        return baseUrl() + "clamper-token/token/upload";
    }

    public static String mkblkUrl() {
        return baseUrl() + "clamper-server/mkblk/";
    }

    private static String baseUrl() {
        return applyEnvHost(BASE_URL);
    }


    /**
     * 根据host创建文件合成url
     */
    public static String mkfileUrlWithHost(String host, long size, String ext) {
        return String.format(hostBaseUrl(host) + "clamper-server/mkfile/%d/ext/%s/", size, ext);
    }

    /**
     * 根据host创建分块上传url
     */
    public static String mkblkUrlWithHost(String host) {
        return hostBaseUrl(host) + "clamper-server/mkblk/";
    }

    private static String hostBaseUrl(String host) {
        String baseUrl;
        if (!TextUtils.isEmpty(host)) {
            baseUrl = "http://" + host + "/";
        } else {
            baseUrl = baseUrl();
        }
        return baseUrl;
    }


    /**
     * 根据host创建视频文件合成url
     */
    public static String mkfileVideoUrlWithHost(String host,long size, String ext) {
        return String.format(hostBaseUrl(host)+ "clamper-server/mkfile/video/%d/ext/%s/", size, ext);
    }

    public static String mkfileUrl(long size, String ext) {
        return String.format(baseUrl() + "clamper-server/mkfile/%d/ext/%s/", size, ext);
    }

    public static String tokenUrlWithFile(String fileName, long fileSize, String uploadType) {
        return String.format(baseUrl() + "clamper-token/token?fileName=%s&fileSize=%d&uploadType=%s", fileName, fileSize, uploadType);
    }

    /**
     * 视频文件合成url
     */

    public static String mkfileVideoUrl(long size, String ext) {
        return String.format(baseUrl() + "clamper-server/mkfile/video/%d/ext/%s/", size, ext);
    }

    /**
     * Inserts the environment prefix before the second-to-last host label. With the "test" prefix,
     * "b.c" becomes "test.b.c" and "a.b.c" becomes "a.test.b.c". A host with no dot, a null host,
     * or a parse failure (the NullPointerException from split is caught) returns the URL
     * unchanged.
     */
    public static String applyEnvHost(String url) {
        if (TextUtils.isEmpty(getEnvPrefix())) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String host = null;
        String[] str = null;
        try {
            host = Uri.parse(url).getHost();
            str = host.split("\\.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (str != null) {
            if (str.length == 2) {
                // 两段式域名，直接在前面加环境前缀
                String newHost = getEnvPrefix() + "." + host;
                return url.replaceFirst(host, newHost);
            }
            if (str.length >= 3) {
                // 在主域名前插入环境前缀
                String rawHost = str[str.length - 2];
                String newKey = getEnvPrefix() + "." + rawHost;
                // replace swaps every occurrence of that label within the host, not only the last
                // one.
                String newHost = host.replace(rawHost, newKey);

                url = url.replaceFirst(host, newHost);
                return url;
            }
        }

        return url;
    }

    /**
     * Maps ENV_TEST to "test" and ENV_UAT to "uat"; every other value, including ENV_PRE, maps to
     * "", which makes applyEnvHost return its input.
     */
    public static String getEnvPrefix() {
        String result = "";
        if (ENV_ONLINE == environment) {
            result = "";
        } else if (ENV_TEST == environment) {
            result = "test";
        } else if (ENV_UAT == environment) {
            result = "uat";
        }

        return result;
    }
}
