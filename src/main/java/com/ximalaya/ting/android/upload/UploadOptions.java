/*
 * Bundles the settings for one upload and fills in anything missing with a default. Custom
 * variables are filtered down to non-empty entries whose key starts with "x:". A null or empty
 * MIME type becomes application/octet-stream. Absent progress, cancellation and network-ready
 * handlers are replaced by default objects built around this instance. Every field is final and is
 * set once in the six-argument constructor; the five-argument constructor and createEmpty both
 * route through it.
 */
package com.ximalaya.ting.android.upload;

import com.ximalaya.ting.android.upload.listener.INetReadyHandler;
import com.ximalaya.ting.android.upload.listener.IUpProgressHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储上传需要的额外信息
 */
public final class UploadOptions {

    public final Map<String, String> customVars;
    public final String mimeType;
    public final boolean isSecure;

    public final IUpProgressHandler progressHandler;
    public final IUpCancellationSignal cancellationSignal;

    public final INetReadyHandler netReadyHandler;

    public UploadOptions(Map<String, String> customVars, String mimeType, boolean isSecure, IUpProgressHandler progressHandler, IUpCancellationSignal cancellationSignal) {
        this(customVars, mimeType, isSecure, progressHandler, cancellationSignal, null);
    }

    /**
     * Returns a new map, never null. An entry is kept only if its key starts with "x:" and its
     * value is neither null nor "". For example, {"x:a":"1", "b":"2", "x:c":""} yields
     * {"x:a":"1"}. A null key makes startsWith throw NullPointerException.
     */
    private static Map<String, String> filterCustomVars(Map<String, String> customVars) {
        Map<String, String> verified = new HashMap<>();
        if (customVars == null) {
            return verified;
        }
        for (Map.Entry<String, String> entry : customVars.entrySet()) {
            if (entry.getKey().startsWith("x:") && entry.getValue() != null && !entry.getValue().equals("")) {
                verified.put(entry.getKey(), entry.getValue());
            }
        }
        return verified;
    }

    public UploadOptions(Map<String, String> customVars, String mimeType, boolean isSecure, IUpProgressHandler progressHandler, IUpCancellationSignal cancellationSignal, INetReadyHandler netReadyHandler) {

        this.customVars = filterCustomVars(customVars);
        this.mimeType = normalizeMimeType(mimeType);
        this.isSecure = isSecure;

        // Each default handler receives this while the constructor is still running, so at that
        // moment only the fields assigned above it are set.
        if (progressHandler == null) {
            progressHandler = new ProgressLogger(this);
        }
        this.progressHandler = progressHandler;

        if (cancellationSignal == null) {
            cancellationSignal = new NeverCancelSignal(this);
        }
        this.cancellationSignal = cancellationSignal;

        if (netReadyHandler == null) {
            netReadyHandler = new DefaultNetReadyWaiter(this);
        }
        this.netReadyHandler = netReadyHandler;
    }

    public static UploadOptions createEmpty() {
        return new UploadOptions(null, null, false, null, null);
    }

    /**
     * Null and "" both map to the generic binary type, so mimeType is never null or empty.
     */
    private static String normalizeMimeType(String mime) {
        if (mime == null || mime.equals("")) {
            return "application/octet-stream";
        }
        return mime;
    }
}
