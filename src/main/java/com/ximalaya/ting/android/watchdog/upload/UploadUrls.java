/*
 * Holds upload settings and the fixed endpoints the upload code posts to: token, block and merge,
 * plus a log upload address.
 */
package com.ximalaya.ting.android.watchdog.upload;

public class UploadUrls {
    public static final int UPLOAD_MODE =  1;
    public static final int UPLOAD_THREADS = 4;
    public static int uploadEnvironment = UPLOAD_MODE;
    /**
     * Derived from the thread count: 4 + 2 = 6.
     */
    public static final int MAX_QUEUE_SIZE = UPLOAD_THREADS + 2;

    public static String mergeUrl() {
        return "http://apm.example/mermaid-apm-config-service/upload/merge/v2";
    }
    public static String blockUrl() {
        return "http://apm.example/mermaid-apm-config-service/upload/block/v2";
    }
    public static String logUploadUrl() {
        return "http://apm.example/mermaid-apm-config-service/v1/logupload";
    }

    public static String tokenUrl() {
        return "http://apm.example/mermaid-apm-config-service/upload/token/v2";
    }
}
