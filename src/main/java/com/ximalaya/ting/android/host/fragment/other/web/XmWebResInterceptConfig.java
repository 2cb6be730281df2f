/*
 * Supplies the hybrid resource interceptor with what it needs to fetch and store offline web
 * resources. It builds request headers from the app's common cookie and user agent, and it names
 * the install directory and the check URL. It opens ranged GET connections through the free-flow
 * service when one exists, reports errors to the log and to XDCS, and tests whether a host counts
 * as internal. The methods are independent, and the only state is the application context.
 */
package com.ximalaya.ting.android.host.fragment.other.web;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.hybrid.intercept.IWebInterceptConfig;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class XmWebResInterceptConfig implements IWebInterceptConfig {

    private static final String TAG = "WebResource";
    private Context appContext;

    public XmWebResInterceptConfig(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        // If building a header throws, the entries put before the failure are still returned, so
        // callers may get a partial map.
        try {
            header.put("Cookie", CommonRequestM.getInstanse().getCommonCookie(8));
            header.put("Cookie2", "$version=1");
            header.put("Accept", "*/*");
            header.put("user-agent", CommonRequestM.getInstanse().getUserAgent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;
    }

    @Override
    public String getInstallDir() {
        // Resources are stored under the app's external files directory "web_static_res", which
        // getExternalFilesDir creates when needed.
        return appContext.getExternalFilesDir("web_static_res").getAbsolutePath();
    }

    @Override
    public String getCheckResourceUrl() {
        return UrlConstants.getInstanse().getCheckResourceUrl();
    }

    @Override
    public HttpURLConnection getUrlConnection(String url, long startPos) {
        Config config = null;
        IFreeFlowService iFreeFlowService = FreeFlowServiceUtil.getFreeFlowService();
        if (iFreeFlowService != null) {
            // With no free-flow service, config stays null and FreeFlowServiceUtil is called with
            // a null config.
            config = iFreeFlowService.createConfig();
        }
        HttpURLConnection conn = null;
        try {
            conn = FreeFlowServiceUtil.getHttpURLConnection(config, url, "GET", new IFreeFlowService.ISetHttpUrlConnectAttribute() {
                @Override
                public void setHttpUrlConnectAttributes(@NonNull HttpURLConnection httpURLConnection) {
                    httpURLConnection.setConnectTimeout(10 * 1000);
                    httpURLConnection.setRequestProperty("Accept", "*/*");
                    // 避免断点续传不传而导致的重新下载
                    httpURLConnection.setRequestProperty("Range", "bytes=" + startPos + "-");
                }
            });
        } catch (IOException e) {
            // On an IOException the method returns null, so callers must handle a null connection.
            e.printStackTrace();
        }
        return conn;
    }

    @Override
    public void postErrorInfo(String errorInfo) {
        XmLogger2.log(TAG, errorInfo);
        XDCSCollectUtil.statErrorToXDCS(TAG, errorInfo);
    }

    @Override
    public boolean isInternalUrl(String url) {
        // 主域名为以下域名或其子域名即视为内部地址
        if (url != null) {
            Uri u = Uri.parse(url);
            String host = u.getHost();
            if (host != null) {
                host = host.toLowerCase(java.util.Locale.ROOT);
                return isHostOrSubdomain(host, "static-cdn.example") || isHostOrSubdomain(host, "audio-app.example");
            }
        }
        return false;
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        // The leading dot in the suffix test means "a.static-cdn.example" matches while
        // "xstatic-cdn.example" does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
