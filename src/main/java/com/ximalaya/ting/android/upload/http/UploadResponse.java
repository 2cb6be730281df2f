package com.ximalaya.ting.android.upload.http;

import com.ximalaya.ting.android.upload.model.MkFileResponse;

import org.json.JSONObject;

/**
 * How one upload request ended: the http status (or a negative code when no answer came), the
 * server's ret and message, and what the upload steps note on it for the statistics.
 */
public final class UploadResponse {
    public static final int CANCELLED = -2;
    public static final int NETWORK_ERROR = -1;
    public static final int LOCAL_IO_ERROR = -3;
    public static final int ALREADY_UPLOADED = 2000;

    /**
     * The http status; a negative code when the request got no answer.
     */
    public int statusCode;
    /**
     * The server's ret, or the negative code of a request with no answer.
     */
    public int errorCode;
    public String errorMessage;
    /**
     * Why the request failed; null when it did not.
     */
    public String error;
    public JSONObject json;
    public String token;
    public String host;
    public String path;
    public String uploadKey;
    public long offset;
    public String clientId;

    public int attempt;
    public int blockSize;
    public boolean mkFile;
    public long fileLength;
    public String fileName;
    public String fileSuffix;

    private MkFileResponse mkFileResponse;

    public static UploadResponse fromException(Exception e, String token) {
        UploadResponse response = new UploadResponse();
        response.statusCode = LOCAL_IO_ERROR;
        response.errorCode = LOCAL_IO_ERROR;
        response.error = String.valueOf(e);
        response.errorMessage = e != null ? e.getMessage() : null;
        response.token = token;
        return response;
    }

    /**
     * The answer of an upload the user cancelled.
     */
    public static UploadResponse fromToken(String token) {
        UploadResponse response = new UploadResponse();
        response.statusCode = CANCELLED;
        response.errorCode = CANCELLED;
        response.error = "cancelled by user";
        response.token = token;
        return response;
    }

    /**
     * The answer for an item that was uploaded before.
     */
    public static UploadResponse alreadyUploaded() {
        UploadResponse response = new UploadResponse();
        response.statusCode = ALREADY_UPLOADED;
        return response;
    }

    public boolean isOK() {
        return statusCode == ALREADY_UPLOADED || isSuccess();
    }

    public boolean isSuccess() {
        return statusCode == 200 && error == null && errorCode == 0;
    }

    public boolean isCancelled() {
        return statusCode == CANCELLED;
    }

    public boolean isNetworkError() {
        return statusCode == NETWORK_ERROR || statusCode == -1001 || statusCode == -1003
                || statusCode == -1004 || statusCode == -1005;
    }

    public boolean isServerError() {
        return statusCode >= 500 && statusCode < 600;
    }

    /**
     * Worth sending again: the network failed, the server failed, or it answered 200 with an error.
     */
    public boolean isRetryable() {
        return !isCancelled() && (isNetworkError() || isServerError() || statusCode == 406
                || statusCode == 200 && error != null);
    }

    public void setMkFileResponse(MkFileResponse mkFileResponse) {
        this.mkFileResponse = mkFileResponse;
    }

    /**
     * Where the uploaded file is and what the server made of it; null until the file is joined.
     */
    public MkFileResponse getUploadResult() {
        return mkFileResponse;
    }

    public static class Builder {
        private final UploadResponse response = new UploadResponse();

        public Builder setRet(int ret) {
            response.statusCode = ret;
            response.errorCode = ret;
            return this;
        }

        public Builder setStatusCode(int statusCode) {
            response.statusCode = statusCode;
            return this;
        }

        public Builder setMessage(String message) {
            response.errorMessage = message;
            return this;
        }

        public Builder setError(String error) {
            response.error = error;
            return this;
        }

        public Builder setJson(JSONObject json) {
            response.json = json;
            return this;
        }

        public Builder setPath(String path) {
            response.path = path;
            return this;
        }

        public Builder setHost(String host) {
            response.host = host;
            return this;
        }

        public Builder setUploadKey(String uploadKey) {
            response.uploadKey = uploadKey;
            return this;
        }

        public Builder setOffset(long offset) {
            response.offset = offset;
            return this;
        }

        public Builder setClientId(String clientId) {
            response.clientId = clientId;
            return this;
        }

        public UploadResponse build() {
            if (response.error == null && (response.statusCode != 200 || response.errorCode != 0)) {
                response.error = response.errorMessage != null ? response.errorMessage : "error " + response.statusCode;
            }
            return response;
        }
    }
}
