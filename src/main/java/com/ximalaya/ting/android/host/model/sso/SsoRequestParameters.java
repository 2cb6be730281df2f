/*
 * Collects query parameters in a LinkedHashMap, so encodeUrl emits them in first-insert order.
 * Putting an existing key again replaces its value but keeps its original position. The app key is
 * held apart and is never added to the query.
 */
package com.ximalaya.ting.android.host.model.sso;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 授权请求的参数，按放入的顺序拼成 URL 查询串。
 */
public class SsoRequestParameters {
    private static final String DEFAULT_CHARSET = "UTF-8";

    private final String mAppKey;
    private final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();

    public SsoRequestParameters(String appKey) {
        this.mAppKey = appKey;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * @return "?k1=v1&k2=v2"，无参数时为空串
     */
    public String encodeUrl() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            String value = entry.getValue();
            // Entries with an empty key or a null value are dropped. For example, {a=1, b=null,
            // c=x y} gives ?a=1&c=x+y, with '?' before the first kept pair and '&' before each
            // later one.
            if (TextUtils.isEmpty(entry.getKey()) || value == null) {
                continue;
            }
            sb.append(sb.length() == 0 ? '?' : '&');
            try {
                sb.append(URLEncoder.encode(entry.getKey(), DEFAULT_CHARSET)).append('=')
                        .append(URLEncoder.encode(value, DEFAULT_CHARSET));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
