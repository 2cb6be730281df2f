package com.ximalaya.ting.android.hybrid.intercept;

import java.util.Map;

/**
 * Signs the static resource check request and checks the server's signature of its answer.
 */
public interface ISignatureGenerator {
    void addSignatureForParams(Map<String, String> params);

    String getSignatureForParams(Map<String, String> params);

    boolean isNeedDownloadResSignatureReCheck();
}
