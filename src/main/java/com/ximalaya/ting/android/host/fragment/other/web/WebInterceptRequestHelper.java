/*
 * Serves WebView resource requests through OkHttp using IPs from DNSCache, so that a page load can
 * bypass the system resolver. WebClient calls shouldInterceptRequest for plain-http GETs when
 * sonic is allowed. Each exit that returns null hands the request back to the WebView for normal
 * loading. This happens when no cached IP exists, the URL opts out, the call is on the main
 * thread, the response is not 200, no MIME type can be found, or any throwable occurs. A 200
 * response with a MIME type becomes a WebResourceResponse that streams the OkHttp body, with a
 * charset defaulting to the platform one.
 */
package com.ximalaya.ting.android.host.fragment.other.web;

import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.sina.util.dnscache.DNSCache;
import com.sina.util.dnscache.DomainInfo;
import com.sina.util.dnscache.model.DomainInfoWrapper;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebInterceptRequestHelper {
    private static final String DEFAULT_CHARSET;
    /**
     * Built lazily from BaseCall's WebView-DNS client on the first off-main-thread fetch and
     * reused for later requests.
     */
    private OkHttpClient mOkHttpClient;

    static {
        DEFAULT_CHARSET = Charset.defaultCharset().name();
    }


    @RequiresApi(api = 11)
    private static WebResourceResponse getNewWebResourceResponse(String mime, String encoding, InputStream data) {
        // Anonymous subclass whose two overrides only delegate to the superclass.
        return new WebResourceResponse(mime, encoding, data) {
            @Override
            public String getMimeType() {
                return super.getMimeType();
            }

            @Override
            public Map<String, String> getResponseHeaders() {
                return super.getResponseHeaders();
            }
        };
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        Uri uri = request.getUrl();
        // Only domains that DNSCache already has server IPs for are fetched here; others return
        // null at once.
        DomainInfoWrapper domainInfoWrapper = DNSCache.getInstance().getDomainServerIp(uri.toString());
        if (null == domainInfoWrapper) {
            return null;
        }
        List<DomainInfo> list = domainInfoWrapper.domainInfos;
        if (null == list || list.size() == 0) {
            return null;
        }

        String sonic = uri.getQueryParameter("sonic");
        String sonic_new = uri.getQueryParameter("_sonic");
        // A page opts out with sonic=no or _sonic=0 in its query string; for example "?_sonic=0"
        // skips interception even when sonic is allowed.
        if ("no".equals(sonic) || "0".equals(sonic_new)) {
            return null;

        } else {
            Map<String, String> requestHeaders = request.getRequestHeaders();
            WebResourceResponse resourceResponse = null;

            Request.Builder builder = new Request.Builder();
            if (requestHeaders != null && requestHeaders.size() > 0) {
                for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    // The WebView's own headers are copied, and the cookie for this URL is added
                    // from the SDK CookieManager, because OkHttp does not share the WebView cookie
                    // store.
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            builder.url(uri.toString());

            CookieManager cookieManager = CookieManager.getInstance();
            if (!TextUtils.isEmpty(cookieManager.getCookie(uri.toString()))) {
                builder.addHeader("Cookie", cookieManager.getCookie(uri.toString()));
            }

            builder.addHeader("WEB_VIEW_DNS_PROXY", "yes");

            // 网络请求不能在主线程执行
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return null;
            }

            try {
                if (null == mOkHttpClient) {
                    mOkHttpClient = BaseCall.getInstanse().getOkHttpClientFormWebViewDNS();
                }
                Response response = mOkHttpClient.newCall(builder.build()).execute();
                if (response.code() != 200) {
                    return null;
                }

                String contentType = response.header("Content-Type");
                if (TextUtils.isEmpty(contentType)) {
                    return null;
                }

                Map<String, String> headerMaps = new HashMap<>();
                Headers headers = response.headers();
                // Each response header name maps to its last value, since OkHttp's Headers.get
                // returns the last one.
                if (headers != null && headers.size() > 0) {
                    Set<String> names = headers.names();
                    for (String name : names) {
                        headerMaps.put(name, headers.get(name));
                    }
                }

                String mimeType = "";
                String encoding = "";
                // "text/html; charset=utf-8" splits into two parts, giving mimeType "text/html"
                // and encoding "utf-8", while "image/png" gives only the MIME type. A header with
                // three or more parts leaves mimeType empty and returns null.
                String[] contentTypes = contentType.split(";");
                if (contentTypes.length > 0) {
                    if (contentTypes.length == 2) {
                        for (String item : contentTypes) {
                            if (item.contains("=") && item.contains("charset")) {
                                String[] encodings = item.split("=");
                                if (encodings.length == 2) {
                                    encoding = encodings[1];
                                }
                            } else if (item.contains("/")) {
                                mimeType = item;
                            }
                        }

                    } else if (contentTypes.length == 1 && contentTypes[0].contains("/")) {
                        mimeType = contentTypes[0];
                    }

                } else {
                    return null;
                }

                if (!TextUtils.isEmpty(mimeType)) {
                    // Only the body stream is handed to the WebView, which reads it afterwards; a
                    // non-200 or MIME-less response returns before the body is touched.
                    InputStream inputStream = response.body().byteStream();
                    resourceResponse = getNewWebResourceResponse(mimeType, TextUtils.isEmpty(encoding) ? DEFAULT_CHARSET : encoding, inputStream);

                } else {
                    return null;
                }
                if (headerMaps.size() > 0) {
                    resourceResponse.setResponseHeaders(headerMaps);
                }
                return resourceResponse;

            } catch (Throwable t) {}
        }
        return null;
    }

    public void destroy() {
    }
}
