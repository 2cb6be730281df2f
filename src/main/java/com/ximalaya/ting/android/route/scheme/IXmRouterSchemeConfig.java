package com.ximalaya.ting.android.route.scheme;

import com.ximalaya.ting.android.hybrid.intercept.ISignatureGenerator;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * The app's settings for the scheme settings check: where to ask, with which headers and
 * signature, how to open the package's download, and where errors are reported.
 */
public interface IXmRouterSchemeConfig {
    String getCheckSchemeUrl();

    Map<String, String> getHeader();

    ISignatureGenerator getISignatureGenerator();

    HttpURLConnection getUrlConnection(String url, long startPos);

    void statErrorInfo(String errorInfo);
}
