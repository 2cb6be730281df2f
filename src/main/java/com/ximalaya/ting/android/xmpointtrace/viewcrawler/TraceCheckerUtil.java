/*
 * Builds endpoint URLs for a tracing check service from the configured service type, keeps a
 * downloaded dictionary of Chinese names for tracks and properties, and sends check results and
 * end-of-check events as JSON. The dictionary lives in the static traceZhName field.
 * getTraceDebugData fills it on a background AsyncTask, and getPropertyZhName and both
 * getTraceZhName overloads read it. The overloads start a fetch when the cache is empty and return
 * null until that fetch completes. getCheckUrl(false) yields a base ending in a slash, which suits
 * sendCheckEndEvent because that method appends the trace id directly.
 */
package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResultWrapper;
import com.ximalaya.ting.android.xmpointtrace.model.TraceZhName;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.utils.ContextHolder;
import com.ximalaya.ting.android.xmtrace.utils.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TraceCheckerUtil {

    private static final String CHECK_UP_URL = "http://cms.tracehost.example/mermaid-vt/";
    private static final String CHECK_UP_URL_TEST = "http://test.tracehost.example/mermaid-vt/";
    private static final String CHECK_UP_URL_UAT = "http://cms.uat.tracehost.example/mermaid-vt/";
    private static final String API_CHECK_OPS = "api/check/username";
    private static final String API_UPLOAD = "api/check";
    private static final String API_END = "api/check/end/";
    private static final String TAG = "TraceCheckerUtil";

    /**
     * Reads the service type straight from XMTraceApi: 2 selects CHECK_UP_URL, 3 selects the test
     * host, and any other value the UAT host; the username "abc", for example, ends the URL in
     * "api/check/username/abc".
     */
    public static String getCheckOpsUrl(String username) {
        String url = "";
        int serviceType = XMTraceApi.getInstance().getServiceType();
        switch (serviceType) {
            case 2:
                url = CHECK_UP_URL + API_CHECK_OPS + "/" + username;
                break;
            case 3:
                url = CHECK_UP_URL_TEST + API_CHECK_OPS + "/" + username;
                break;
            default:
                url = CHECK_UP_URL_UAT + API_CHECK_OPS + "/" + username;
                break;
        }

        return url;
    }

    private static String TRACE_DEBUG_URL = "http://cms.tracehost.example/mermaid/config/backend/allTracks";
    private static String TRACE_DEBUG_URL_TEST = "http://test.tracehost.example/mermaid/config/backend/allTracks";

    /**
     * 获取校验的上传地址或结束地址
     */
    public static String getCheckUrl(boolean isUpload) {
        String url = "";
        // Reads the type from the trace config, and the mapping differs from getCheckOpsUrl: here
        // 1 selects UAT, and every value other than 1 or 2 (3 included) selects the test host.
        int serviceType = XMTraceApi.getInstance().getTraceConfig().getServiceType();

        String host = "";
        switch (serviceType) {
            case 2:
                host = CHECK_UP_URL;
                break;
            case 1:
                host = CHECK_UP_URL_UAT;
                break;
            default:
                host = CHECK_UP_URL_TEST;
                break;
        }


        if (isUpload) {
            url = host + API_UPLOAD;
        } else {
            // API_END ends with "/", so a caller can append a trace id without adding a separator.
            url = host + API_END;
        }

        return url;
    }

    /**
     * Only service types 2 and 3 have a dictionary endpoint; the query carries appId, os=android
     * and the app version, and the null returned for other types makes getTraceDebugData skip the
     * request.
     */
    private static String getDebugUrl() {
        int serviceType = XMTraceApi.getInstance().getTraceConfig().getServiceType();
        if (serviceType == 2) {
            return TRACE_DEBUG_URL + "?appId=" + XMTraceApi.getInstance().getTraceConfig().getAppId() + "&os=android" + "&" + "version=" + XMTraceApi.getInstance().getTraceConfig().getAppVersion();
        } else if (serviceType == 3) {
            return TRACE_DEBUG_URL_TEST + "?appId=" + XMTraceApi.getInstance().getTraceConfig().getAppId() + "&os=android" + "&" + "version=" + XMTraceApi.getInstance().getTraceConfig().getAppVersion();
        } else {
            return null;
        }
    }

    /**
     * Shared cache, assigned on the AsyncTask's background thread and read by the lookup methods;
     * null until a fetch returns a non-null wrapper.
     */
    private static TraceZhName traceZhName;

    /**
     * Returns the value stored under the key, or null when the cache or its properties map is
     * absent; unlike the getTraceZhName overloads, it never starts a fetch.
     */
    public static String getPropertyZhName(String zh) {
        if (traceZhName != null && traceZhName.properties != null) {
            Map<String, String> properties = traceZhName.properties;
            return properties.get(zh);
        } else {
            return null;
        }
    }

    /**
     * Each call starts a new AsyncTask with its own client and 20-second connect and read
     * timeouts, so repeated lookups while the cache is empty can start several fetches at once.
     */
    public static void getTraceDebugData() {
        final String url = getDebugUrl();
        if (url == null) return;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .build();

                Request.Builder urlBuilder = new Request.Builder().url(url);
                InputStream in = null;
                try {
                    Response response = client.newCall(urlBuilder.build()).execute();
                    // Any other status is turned into an EOFException so that the first catch logs
                    // it with the retry message; nothing is retried here.
                    if (response.code() == 200 && response.isSuccessful()) {
                        in = response.body().byteStream();
                    } else {
                        throw new EOFException();
                    }
                    byte[] response1 = slurp(in);
                    in.close();
                    String flushResponseJSON = new String(response1, "utf-8");
                    // The cache is replaced only when parsing yields a wrapper; a
                    // JsonSyntaxException keeps the previous value, while a wrapper whose data is
                    // null sets the cache back to null.
                    TraceZhName.Wrapper wrapper = new Gson().fromJson(flushResponseJSON, TraceZhName.Wrapper.class);
                    if (wrapper != null) {
                        traceZhName = wrapper.data;
                    }
                } catch (EOFException e) {
                    Logger2.log(TAG, "连接网络失败，正在重试 " + e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream on paths where the in-line close was skipped by an
                    // exception.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * The fetch runs in the background, so a call that finds the cache empty still returns null; a
     * later call sees the value once the task has stored it.
     */
    public static TraceZhName getTraceZhName() {
        if (traceZhName == null) getTraceDebugData();
        return traceZhName;
    }

    /**
     * Changes the caller's wrapper by stamping the SDK version and a "width*height" resolution,
     * such as "1080*2340", before serializing it. enqueue returns at once, and the outcome is only
     * logged.
     */
    public static void postCheckResult(CheckResultWrapper wrapper, String url) {
        wrapper.sdkVersion = "2.0.89";
        wrapper.resolution = ContextHolder.getScreenWidth() + "*" + ContextHolder.getScreenHeight();
        String json = new Gson().toJson(wrapper);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("upload_check", "上传失败");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("upload_check", response.body() == null ? "no " : response.body().toString());
            }
        });
    }

    /**
     * Body of the end-of-check request; it carries only the SDK version and the screen resolution.
     */
    public static class CheckParameters {
        public String sdkVersion;
        public String resolution;
    }

    public static void sendCheckEndEvent(String traceId, String hostUrl) {
        CheckParameters parameter = new CheckParameters();
        parameter.sdkVersion = "2.0.89";
        parameter.resolution = ContextHolder.getScreenWidth() + "*" + ContextHolder.getScreenHeight();
        String json = new Gson().toJson(parameter);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        // Plain concatenation: a base ending in "api/check/end/" plus traceId "42" gives
        // ".../api/check/end/42", so the base must end with a slash.
        String endUrl = hostUrl + traceId;
        // Sent as PUT, whereas postCheckResult sends a POST.
        Request request = new Request.Builder()
                .url(endUrl)
                .put(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("end_check", "上传失败");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("end_check", response.body() == null ? "no " : response.body().toString());
            }
        });
    }

    /**
     * Copies the stream in 8192-byte chunks until read returns -1 and does not close it; an empty
     * stream yields an empty array.
     */
    public static byte[] slurp(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len = 0;
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, len);
        }
        baos.flush();
        return baos.toByteArray();
    }

    /**
     * 根据trackId获取中文名字
     */
    public static String getTraceZhName(int trackId) {
        // Linear scan in which the first item whose metaId equals trackId wins. A missing cache or
        // item list starts a fetch and returns null, while an absent id returns null without
        // fetching.
        if (traceZhName != null && traceZhName.items != null) {
            List<TraceZhName.Item> items = traceZhName.items;
            for (TraceZhName.Item item : items) {
                if (item.metaId == trackId) {
                    return item.name;
                }
            }
        } else {
            getTraceDebugData();
        }
        return null;
    }
}
