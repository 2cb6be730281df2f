/*
 * Converts schema strings to SchemaData and back. fromJson reads the url field: a url containing
 * iconch: goes through fromUri, which keeps the Uri only if its msg_type is positive and copies
 * the _ka flag into keepAlive. Any other url is stored as text. buildUri works the other way. The
 * numeric helpers turn absent or malformed text into 0 instead of throwing.
 */
package com.ximalaya.ting.android.schema.parse;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.schema.model.SchemaData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemaParseUtil {

    /**
     * Null or empty gives false; otherwise only a case-insensitive "true" gives true, so "1" or
     * "yes" read as false.
     */
    public static boolean parseBoolean(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return Boolean.parseBoolean(value);
    }

    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0.0d;
        }
    }

    /**
     * Null, empty and non-numeric text all give 0, so "12a" and "0" cannot be told apart.
     */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Unlike parseInt there is no empty check: null or "" reach Integer.parseInt, and the
     * exception is caught and turned into 0.
     */
    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long parseLongSafe(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A null uri or empty key gives -1, but an absent or malformed parameter gives 0 through
     * parseIntSafe.
     */
    public static int getIntParam(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return -1;
        }

        return parseIntSafe(uri.getQueryParameter(key));
    }

    public static long getLongParam(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return -1;
        }

        return parseLongSafe(uri.getQueryParameter(key));
    }

    public static String getStringParam(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return "";
        }

        return uri.getQueryParameter(key);
    }

    private static boolean getBooleanParam(Uri uri, String key) {
        return parseBoolean(uri.getQueryParameter(key));
    }

    public static SchemaData fromUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        int msgType = getIntParam(uri, "msg_type");
        // A missing or unparsable msg_type reads as 0 and is rejected here along with negatives,
        // so only values of 1 and up build data.
        if (msgType <= 0) {
            return null;
        }

        SchemaData data = new SchemaData();
        data.msgType = msgType;
        data.keepAlive = getBooleanParam(uri, "_ka");
        data.uri = uri;

        return data;
    }

    public static SchemaData fromJson(String json) {
        try {
            String url = new JSONObject(json).optString("url");
            if (!TextUtils.isEmpty(url) && url.contains("iconch:")) {
                return fromUri(Uri.parse(url));
            } else {
                SchemaData data = new SchemaData();
                data.url = url;
                return data;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Uri buildUri(int msgType, Map<String, String> params) {
        String urlString = "iconch://open?msg_type=" + msgType;
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlString += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }

        return Uri.parse(urlString);
    }
}
