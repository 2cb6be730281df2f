/*
 * Network hooks for the JS SDK. The adapter sends per-call statistics through
 * JsSdkStatisticsReporter and decides whether a URL counts as internal. It reports action errors
 * to XDCS and runs the server check of which JS APIs a page may call. The API check posts the
 * request with AuthorizedResultParser and AuthorizeResultCallback, so the parsed result goes back
 * to the JS callback.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.fragment.web.InternalDomainChecker;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkCallback;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkNetworkAdapter;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.model.AuthorizedResult;
import com.ximalaya.ting.android.hybridview.model.ConfigArgs;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;

public class ProviderNetworkAdapter implements IJsSdkNetworkAdapter {

    /**
     * Returned by getAssetJsFilePath.
     */
    public static final String ASSET_JS_FILE_PATH = "ya/ly.js";

    @Override
    public void doStaticUpload(IJsSdkContainer container, String appId, String url, String functionName, long runloop, NativeResponse response) {
        // Only a hybrid container can supply a component and page; other containers are reported
        // with a null component and an empty page, so they fall into apptype 1.
        if (container instanceof IHybridContainer) {
            Component component = ((IHybridContainer) container).getComp();
            String compPage = ((IHybridContainer) container).getCompPage();
            JsSdkStatisticsReporter.reportStatistics(appId, url, functionName, component, compPage, runloop, response);
        } else {

            JsSdkStatisticsReporter.reportStatistics(appId, url, functionName, null, "", runloop, response);
        }
    }

    @Override
    public boolean isInternalUrl(IJsSdkContainer container, String uriString) {
        // A null or empty URL string always returns false.
        if (!TextUtils.isEmpty(uriString)) {
            // In debug builds, any URL string that contains localhost counts as internal, even
            // before the string is parsed.
            if (ConstantsOpenSdk.isDebug && uriString.contains("localhost")) {
                return true;
            }

            Uri uri = Uri.parse(uriString);
            if (container instanceof IHybridContainer) {
                Component comp = ((IHybridContainer) container).getComp();
                // A file-scheme URL counts as internal only inside a hybrid container that has a
                // component loaded.
                boolean isFileComp = uri != null && uri.getScheme() != null && uri.getScheme().contains("file") && comp != null;
                if (isFileComp) {
                    return true;
                }
            }
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                // The host counts as internal if InternalDomainChecker accepts it, if it is
                // exactly component.xm, or if it is the partner domain or one of its subdomains.
                if (host != null
                        && (InternalDomainChecker.getInstance().isInternalUrl(host)
                        || "component.xm".equals(host)
                        || isHostInDomain(host, "partner-site.example"))) {
                    return true;
                }
            }


        }

        return false;
    }

    @Override
    public void postJsSdkActionError(String actionName, String errMessage) {
        XDCSCollectUtil.statErrorToXDCS(actionName, errMessage);
    }

    @Override
    public void requestCheckJsSdkApiList(ConfigArgs configArgs, IJsSdkCallback callback) {
        // With an empty domain, the request is never sent; the callback, if present, gets -1 and a
        // message.
        if (TextUtils.isEmpty(configArgs.domain)) {
            if (callback != null) {
                callback.onFail(-1, "get domain error is empty");
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("app_key", configArgs.appKey);
        params.put("domain", configArgs.domain);
        params.put("js_api_list", configArgs.jsApiList);
        // The params map is passed to EncryptUtil before the request is posted, so the call must
        // stay before basePostRequest.
        EncryptUtil.c(BaseApplication.getMyApplicationContext()).e(BaseApplication.getMyApplicationContext(), params);

        String url = UrlConstants.getInstanse().getCheckJsApiHost();

        IDataCallBack<AuthorizedResult> requestCallback = new AuthorizeResultCallback(this, callback);
        // The parser turns the response into an AuthorizedResult, and the callback then forwards
        // it, or the error, to the JS side.
        CommonRequestM.basePostRequest(url, params, requestCallback, new AuthorizedResultParser(this));
    }


    @Override
    public String getAssetJsFilePath() {
        return ASSET_JS_FILE_PATH;
    }

    private boolean isTrustedHost(String host) {
        return host != null && (isHostInDomain(host, "main-site.example")
                || isHostInDomain(host, "partner-site.example")
                || "component.xm".equals(host));
    }

    /**
     * Needs a dot before the domain, so a.example.com matches example.com, but badexample.com does
     * not. host must be non-null.
     */
    private static boolean isHostInDomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
