/*
 * Offers a context-based preinstall check and a cache-preparation hook; neither method reads or
 * writes any shared state.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.LinkedHashMap;

public class ChannelHelper {
    private static final String DEFAULT_FLAG = "1";
    private static final int DEFAULT_LEVEL = 2;


    public boolean isHuaweiPreinstall(Context context) {
        // A null context returns before the channel lookup runs, so callers may pass null.
        if (context == null) {
            return false;
        }
        // The channel lookup result is not used; this always reports false.
        TextUtils.isEmpty(ToolUtil.getChannelForHuaweiPreinstall());
        return false;
    }

    public void prepareCache() {
        LinkedHashMap<Integer, Boolean> cacheMap = new LinkedHashMap<>();
    }

}
