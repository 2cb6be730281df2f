package com.ximalaya.ting.android.hybridview;

import com.ximalaya.ting.android.hybridview.model.AuthorizedResult;
import com.ximalaya.ting.android.hybridview.model.ConfigArgs;

/**
 * What the JS SDK needs from the host's network side: the script to inject, which URLs are the product's own,
 * the api list check and the reports.
 */
public interface IJsSdkNetworkAdapter {
    String getAssetJsFilePath();

    boolean isInternalUrl(IJsSdkContainer container, String uriString);

    void requestCheckJsSdkApiList(ConfigArgs configArgs, IJsSdkCallback<AuthorizedResult> callback);

    void doStaticUpload(IJsSdkContainer container, String appId, String url, String functionName, long runloop, NativeResponse response);

    void postJsSdkActionError(String actionName, String errMessage);
}
