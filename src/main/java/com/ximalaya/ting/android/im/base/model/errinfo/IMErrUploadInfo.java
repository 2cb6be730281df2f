/*
 * Holds one error report as public fields that a fluent Builder fills in; toString prints every
 * field so a report can be logged whole.
 */
package com.ximalaya.ting.android.im.base.model.errinfo;

/**
 * An IM error to report: where it happened, its code, and for an http error the http code.
 */
public class IMErrUploadInfo {
    public String errModule;
    public String errProcess;
    public int errCode;
    public boolean isHttpErrInfo;
    public int httpErrCode;
    public String errDescrible;

    @Override
    public String toString() {
        return "IMErrUploadInfo{errModule=" + errModule + ", errProcess=" + errProcess + ", errCode=" + errCode
                + ", isHttpErrInfo=" + isHttpErrInfo + ", httpErrCode=" + httpErrCode + ", errDescrible=" + errDescrible + "}";
    }

    public static class Builder {
        /**
         * The builder fills a single instance that it creates up front, and each setter returns
         * the builder so calls can be chained in any order.
         */
        private final IMErrUploadInfo info = new IMErrUploadInfo();

        public Builder setErrModule(String errModule) {
            info.errModule = errModule;
            return this;
        }

        public Builder setErrProcess(String errProcess) {
            info.errProcess = errProcess;
            return this;
        }

        public Builder setErrCode(int errCode) {
            info.errCode = errCode;
            return this;
        }

        public Builder setIsHttpErrInfo(boolean isHttpErrInfo) {
            info.isHttpErrInfo = isHttpErrInfo;
            return this;
        }

        public Builder setHttpErrCode(int httpErrCode) {
            info.httpErrCode = httpErrCode;
            return this;
        }

        public Builder setErrDescrible(String errDescrible) {
            info.errDescrible = errDescrible;
            return this;
        }

        /**
         * Returns the same object the setters wrote to. Any setter called after build still
         * changes the report already returned, so a builder serves one report only.
         */
        public IMErrUploadInfo build() {
            return info;
        }
    }
}
