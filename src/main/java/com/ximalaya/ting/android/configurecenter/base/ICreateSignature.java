package com.ximalaya.ting.android.configurecenter.base;

import java.util.Map;

/**
 * What the app gives the configure center for its requests: the signature over the common elements,
 * the headers and parameters, and a log for its feedback.
 */
public interface ICreateSignature {
    String createSignature(Map<String, String> params);

    Map<String, String> getCommonSignatureElement();

    Map<String, String> getRequestHeader();

    Map<String, String> getRequestParams();

    void onLog(String tag, String message, Map<String, Object> res);
}
