/*
 * Sends collected data to a collection endpoint and looks up the device's public IP address.
 * request runs the data through the config's callback, gzips the result and POSTs it with an
 * OkHttp client, then returns true only on a successful HTTP status. The client comes from the
 * config's proxy or is built fresh, and either way has 15-second connect and read timeouts.
 * requestIp tries a list of IP lookup URLs in order, moving to the next on any miss, and falls
 * back to the local Wi-Fi address once the list is used up. Both paths share one logger that
 * writes only when the config enables debug.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmriskdatacollector.RiskDataConfig;
import com.ximalaya.ting.android.xmriskdatacollector.network.NetworkUtils;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RequestUtils {

    private static final String TAG = RequestUtils.class.getSimpleName();

    private static final Pattern IP_PATTERN = Pattern.compile("(([0,1]?\\d?\\d|2[0-4]\\d|25[0-5])\\.){3}([0,1]?\\d?\\d|2[0-4]\\d|25[0-5])");
    /**
     * Lookup URLs tried in array order by requestIp; the parser accepts either a plain-text
     * address body or the first {...} object carrying a "cip" or "query" field.
     */
    private static final String[] IP_PLATFORMS = new String[]{
            "http://pv.sohu.com/cityjson?ie=utf-8",
            "http://ip-api.com/json/?lang=zh-CN",
            "https://api.ip.sb/ip"
    };
    /**
     * Connect and read timeout in milliseconds, applied to every client used here, including
     * clients returned by the proxy.
     */
    private static final int TIME_OUT = 15000;

    /**
     * Default upload endpoint; request swaps in the proxy's server URL when that is non-empty, but
     * addHeaders still fetches the Cookie for this default URL.
     */
    public static String getUrl() {
        return "http://xdcs-collector.example/api/v1/endata";
    }

    /**
     * 添加header
     * @param requestBuilder    请求构造器
     * @param config            配置信息
     */
    private static void addHeaders(Request.Builder requestBuilder, RiskDataConfig config) {
        requestBuilder.addHeader("Content-Type", "text/json;charset=utf-8");
        // User-Agent and Cookie are added only when both config and proxy exist; otherwise these
        // two headers are left out.
        if (config!=null && config.okHttpClientProxy != null) {
            requestBuilder.addHeader("User-Agent", config.okHttpClientProxy.getUserAgent());
        }
        if (config!=null && config.okHttpClientProxy != null) {
            requestBuilder.addHeader("Cookie", config.okHttpClientProxy.getCookie(getUrl()));
        }

        // The remaining headers are added on every call, each with an empty value.
        requestBuilder.addHeader("xdcs-detect-request", "");
        requestBuilder.addHeader("x-tId", "");
        requestBuilder.addHeader("x-pId", "");
        requestBuilder.addHeader("x-sId", "");
        requestBuilder.addHeader("x-viewId", "");
        requestBuilder.addHeader("x-gw-req-Id", "");
        requestBuilder.addHeader("x-monId", "");
        requestBuilder.addHeader("x-mPId", "");
        requestBuilder.addHeader("X-Sampled", "");
        requestBuilder.addHeader("X-B3-Client-Ip", "");
        requestBuilder.addHeader("X-B3-Caller_Service-Id", "");
        requestBuilder.addHeader("X-B3-clientApp-Id", "");
        requestBuilder.addHeader("isolation", "");
        requestBuilder.addHeader("peak-request", "");
        requestBuilder.addHeader("peak-fall", "");
        requestBuilder.addHeader("x-abtest-bucketIds", "");
        requestBuilder.addHeader("x-clientIp", "");
    }

    /**
     * 数据加密
     * @param config    配置参数
     * @param data      需要加密的数据
     * @return          加密后的数据
     */
    private static byte[] encryptData(RiskDataConfig config, String data) {
        // Without a callback there is nothing to transform the data with, so null is returned and
        // request fails before any network call.
        if (config == null || config.riskDataCallback == null) {
            return null;
        }
        try {
            String rc6Data = config.riskDataCallback.getRc6Data(data);
            if (rc6Data == null) {
                return null;
            }

            // getBytes() uses the platform default charset; any exception from the callback or
            // from compression is printed and turned into null below.
            byte[] compress = GzipUtils.compress(rc6Data.getBytes());
            return compress;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("unused")
    private static void decryptData(byte[] encryptData) {
        // Gunzips, reads the bytes as UTF-8, then URL-decodes the text; nothing is returned or
        // stored.
        try {
            byte[] decompress = GzipUtils.decompress(encryptData);
            String text = new String(decompress, "UTF-8");
            String decode = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报埋点数据
     * @param data      埋点数据
     * @param config    配置参数
     * @return          上报结果，true 成功，false 失败
     */
    public static boolean request(String data, RiskDataConfig config) {
        // The raw, untransformed data is what gets logged, and only in debug mode.
        log(config, data);
        byte[] encryptData = encryptData(config, data);
        // A null here covers a missing config or callback, a null callback result and a
        // compression error.
        if (encryptData == null) {
            return false;
        }

        Response response = null;
        try {

            String requestUrl = getUrl();
            OkHttpClient client = null;
            if (config!=null && config.okHttpClientProxy != null) {
                String serverUrl = config.okHttpClientProxy.getServerUrl();
                requestUrl = TextUtils.isEmpty(serverUrl) ? requestUrl : serverUrl;
                client = config.okHttpClientProxy.getOkHttpClient(requestUrl);
            }
            // newBuilder derives a separate client, so overriding the timeouts leaves the proxy's
            // own instance untouched; this must follow the URL choice above because the proxy
            // picks its client by URL.
            client = client == null ? new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                    .build() : client.newBuilder()
                    .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                    .build();

            MediaType mediaType = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(mediaType, encryptData);
            Request.Builder requestBuilder = new Request.Builder()
                    .url(requestUrl);
            addHeaders(requestBuilder, config);
            requestBuilder.post(requestBody);

            // execute() blocks until the response or timeout, so callers must not invoke request
            // on the main thread.
            response = client.newCall(requestBuilder.build()).execute();
            if (!response.isSuccessful()) {
                return false;
            }

            // The response body is read only for the debug log; the return value depends on the
            // HTTP status alone.
            if (config!=null && config.isDebug) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String string = responseBody.string();
                    log(config, requestUrl + " : " + string);
                }
            }
            return true;
        } catch (Exception e) {
            // Network errors, timeouts and other exceptions are logged and end in the false return
            // below; finally closes the response on every path.
            log(config, e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return false;
    }

    /**
     * 请求 IP 地址
     * @param config    配置参数
     * @return          IP 地址
     */
    public static String requestIp(RiskDataConfig config) {
        return requestIp(config, IP_PLATFORMS, 0);
    }

    /**
     * Each call tries platforms[index] and recurses with index + 1 on any miss; with three URLs
     * that all fail, calls run for indexes 0, 1, 2 and 3, and index 3 returns the Wi-Fi address.
     */
    public static String requestIp(RiskDataConfig config, String[] platforms, int index) {
        // A null or empty list skips the network entirely and uses the local Wi-Fi address.
        if (platforms == null || platforms.length == 0) {
            return NetworkUtils.getWifiIpAddress();
        }
        if (index >= platforms.length) {
            return NetworkUtils.getWifiIpAddress();
        }

        Response response = null;
        try {
            String requestUrl = platforms[index];
            OkHttpClient client = getOkHttpClient(config, requestUrl);

            Request.Builder requestBuilder = new Request.Builder()
                    .url(requestUrl)
                    .get();
            Request request = requestBuilder.build();

            response = client.newCall(request).execute();
            // Every failed check falls through so the response is closed before trying the next platform
            ResponseBody responseBody = response.isSuccessful() ? response.body() : null;
            if (responseBody != null) {
                String responseString = responseBody.string();
                log(config, requestUrl + " : " + responseString);
                if (!TextUtils.isEmpty(responseString)) {
                    int startIndex = responseString.indexOf("{");
                    int endIndex = responseString.indexOf("}");
                    if (startIndex == -1 || endIndex == -1) {
                        responseString = responseString.trim();
                        boolean matches = IP_PATTERN.matcher(responseString).matches();
                        if (matches) {
                            return responseString;
                        }
                    } else {
                        String jsonString = responseString.substring(startIndex, endIndex + 1);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // "cip" is checked first and "query" only when "cip" is absent, so a
                        // present but invalid "cip" moves on to the next platform without looking
                        // at "query".
                        if (jsonObject.has("cip")) {
                            String ipString = jsonObject.optString("cip");
                            if (!TextUtils.isEmpty(ipString)) {
                                boolean matches = IP_PATTERN.matcher(ipString).matches();
                                if (matches) {
                                    return ipString;
                                }
                            }
                        } else if (jsonObject.has("query")) {
                            String query = jsonObject.optString("query");
                            if (!TextUtils.isEmpty(query)) {
                                boolean matches = IP_PATTERN.matcher(query).matches();
                                if (matches) {
                                    return query;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            log(config, e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        // Reached after every path that found no address, including exceptions, and only after
        // finally has closed the response.
        return requestIp(config, platforms, index + 1);
    }

    /**
     * Same client rule as in request: the proxy's client for this URL if one exists, otherwise a
     * new one, always rebuilt with the fixed timeouts.
     */
    private static OkHttpClient getOkHttpClient(RiskDataConfig config, String requestUrl) {
        OkHttpClient client = null;
        if (config!=null && config.okHttpClientProxy != null) {
            client = config.okHttpClientProxy.getOkHttpClient(requestUrl);
        }
        client = client == null ? new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .build() : client.newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .build();

        return client;
    }

    private static void log(RiskDataConfig config, String text) {
        // Logs only in debug mode and skips null or empty text, such as an exception with no
        // message.
        if (config!=null && config.isDebug && !TextUtils.isEmpty(text)) {
            XmLogger2.log(TAG, "xmriskdatacollector:   " + text);
        }
    }
}
