/*
 * Classifies request URLs into numeric tracking types by checking whether they contain known path
 * cores or plugin-check paths, and by comparing the host against one fixed name. The play and ad
 * lists are built from UrlConstants when the class loads. Each non-negative result is cached per
 * exact URL string.
 */
package com.ximalaya.ting.android.host.xdcs.usertracker;

import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;

import java.util.ArrayList;
import java.util.List;

public class UserTrackingUrlMatcher {
    /**
     * Each entry keeps only the path, without the host, so a URL matches whichever host it was
     * sent to.
     */
    public static List<String> URL_PLAY_MATCH_LIST = new ArrayList<String>() {
        {
            add(subUrlCore(UrlConstants.getInstanse().getTrackStatisticsUrl()));
            add(subUrlCore(UrlConstants.getInstanse().getTrackStatisticsUrlV2()));
            add(subUrlCore(UrlConstants.getInstanse().getLiveStatisticsUrl()));
            add(subUrlCore(UrlConstants.getInstanse().getLiveStatisticsUrlV2()));
            add(subUrlCore(UrlConstants.getInstanse().getActivityStatisticsUrl()));
            add(subUrlCore(UrlConstants.getInstanse().getActivityStatisticsUrlV2()));
            add(subUrlCore(UrlConstants.getInstanse().getRadioStatisticsUrl()));
            add(subUrlCore(UrlConstants.getInstanse().getRadioStatisticsUrlV2()));

            add(subUrlCore(UrlConstants.getInstanse().getVideoStatisticsUrl()));
            add(subUrlCore(UrlConstants.getInstanse().getVideoStatisticsUrlV2()));
            add(subUrlCore(UrlConstants.getInstanse().getDubShowStatisticsUrl()));
            add(subUrlCore(UrlConstants.getInstanse().getDubShowStatisticsUrlV2()));
        }
    };


    public static List<String> URL_AD_MATCH_LIST = new ArrayList<String>() {
        {
            add(subUrlCore(UrlConstants.getInstanse().buyTrack()));
            add(subUrlCore(UrlConstants.getInstanse().buyAlbum()));
            add(subUrlCore(UrlConstants.getInstanse().buyWholeAlbum()));
            add(subUrlCore(UrlConstants.getInstanse().getMemberPayUrl()));
        }
    };

    private static List<String> pluginInterface = new ArrayList<String>() {
        {
            add("dog-portal/checkOld2/all/");
            add("dog-portal/checkOld/plugin/");
            add("dog-portal/checkOld/pluginJar/");
            add("nuwa-portal/check/plugin/");
            add("nuwa-portal/check/pluginJar/");
            add("nuwa-portal/collect/");
        }
    };


    /**
     * Only non-negative types are stored, so a URL that matches nothing is checked again on every
     * call.
     */
    private static ArrayMap<String, Integer> mResourceType = new ArrayMap<>();

    /**
     * Later checks override earlier ones: play sets 1, ad 2, plugin 7 and the host check 3. A URL
     * matching both the play and ad lists gets 2, and the host check wins over all of them.
     */
    public static int isUrlMatchType(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Integer retValue = mResourceType.get(url);
        int matchType = -1;
        if (retValue != null) {
            matchType = retValue;
        }
        if (matchType > -1) {
            // 已经保存过了
            return matchType;
        }

        for (String item : URL_PLAY_MATCH_LIST) {
            if (url.contains(item)) {
                matchType = 1;
                break;
            }
        }
        for (String item : URL_AD_MATCH_LIST) {
            if (url.contains(item)) {
                matchType = 2;
                break;
            }
        }
        for (String item : pluginInterface) {
            if (url.contains(item)) {
                matchType = 7;
                break;
            }
        }

        // Calling equals on the literal tolerates a null host from Uri.parse.
        if ("log-collector.example".equals(Uri.parse(url).getHost())) {
            matchType = 3;
        }

        // 往 ArrayMap 添加数据
        if (matchType > -1) {
            mResourceType.put(url, matchType);
        }
        return matchType;
    }

    /**
     * 取 URL 的核心部分来匹配
     */
    public static String subUrlCore(String url) {
        return url.substring(url.indexOf("/", 7), url.length());
    }

}
