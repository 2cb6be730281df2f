/*
 * Static helpers for the HTTP package: null-aware map equality, an active-network check through
 * ConnectivityManager, and a URL rewrite that drops https for hosts whose name has an underscore.
 */
package app.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Map;

class HttpUtils {
    public static boolean isSameMap(final Map<String, ?> map1, final Map<String, ?> map2) {
        // Two nulls count as equal and one null as different. Otherwise Map.equals compares
        // entries, so key order does not matter.
        if (map1 == null && map2 == null) {
            return true;
        } else if (map1 != null && map2 != null) {
            return map1.equals(map2);
        } else {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static String normalizeUrl(String oldUrl) {
        String newUrl = oldUrl;
        if (TextUtils.isEmpty(oldUrl)) {
            return oldUrl;
        }
        String httpsPrefix = "https://";
        int httpsPrefixLength = httpsPrefix.length();
        if (httpsPrefix.regionMatches(true, 0, oldUrl, 0, httpsPrefixLength)) {
            String urlRemovedProtocol = oldUrl.substring(httpsPrefixLength, oldUrl.length());
            final int index = urlRemovedProtocol.indexOf("/");
            //域名中含有下划线时改用 http 请求
            if (index > 0) {
                String domain = urlRemovedProtocol.substring(0, index);
                if (domain.contains("_")) {
                    newUrl = "http://" + urlRemovedProtocol;
                }
            }
        }
        return newUrl;
    }
}
