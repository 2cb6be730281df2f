/*
 * Default messages for ApiException2's codes, read by fromCode. UNKNOWN_ERROR maps to an empty
 * string, and NOT_INITIALIZED's message is in Chinese.
 */
package com.ximalaya.ting.android.network.error;

import java.util.HashMap;

// 错误信息.

final class ErrorMessages extends HashMap<Integer, String> {
    ErrorMessages() {
        this.put(ApiException2.URL_EMPTY, "request url is empty");
        this.put(ApiException2.UNKNOWN_ERROR, "");
        this.put(ApiException2.URL_PARSE_ERROR, "request url parse error");
        this.put(ApiException2.HTTP_ERROR, "http error");
        this.put(ApiException2.NOT_INITIALIZED, "没有初始化 CreateSignature，请调用init传入非空实例");
    }
}
