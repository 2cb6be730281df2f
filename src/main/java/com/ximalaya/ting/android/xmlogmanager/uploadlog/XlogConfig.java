/*
 * Holds the logging and upload settings, created through the nested Builder. The Builder starts
 * with file and console output on, logging disabled, mode and retry count at 0, and every string,
 * callback and listener null. The constructor copies each builder field, so changing the builder
 * later does not affect a built config. After building, only the enabled switch, extra info, user
 * tag, retry count and cache directory can change; mode, realtime upload, file and console
 * switches, path prefix, callback and debug listener stay as built.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import com.ximalaya.ting.android.xmlog.debug.ILogDebugListener;

public class XlogConfig {
    private int mode;
    /**
     * 开关
     */
    private boolean enabled;
    /**
     * 是否实时上报
     */
    private boolean realtimeUpload;
    /**
     * 是否写入本地日志
     */
    private boolean fileEnabled = true;
    /**
     * 是否 console 调试模式
     */
    private boolean consoleEnabled = true;
    /**
     * 日志保存的位置
     */
    private String pathPrefix;

    /**
     * xlog日志重试的次数
     */
    private int retryCount;

    /**
     * xlog的缓存目录
     */
    private String cacheDir;
    private String extraInfo;
    private String userTag;

    /**
     * Read on each call by GlobalFactoryAdapter, LogHeadExpendInquiry and the upload debugger.
     * When it is null they return false or null, or skip onDebug.
     */
    private IXlogCallback callback;

    private ILogDebugListener debugListener;

    /**
     * Every field, including the file and console defaults, is overwritten from the builder, so
     * the Builder constructor's defaults are the ones that apply.
     */
    public XlogConfig(Builder builder) {
        mode = builder.mode;
        enabled = builder.enabled;
        callback = builder.callback;

        consoleEnabled = builder.consoleEnabled;
        fileEnabled = builder.fileEnabled;
        realtimeUpload = builder.realtimeUpload;
        pathPrefix = builder.pathPrefix;
        retryCount = builder.retryCount;
        cacheDir = builder.cacheDir;
        extraInfo = builder.extraInfo;
        userTag = builder.userTag;
        debugListener = builder.debugListener;
    }

    /**
     * Mutable after build, so logging can be switched on or off at runtime without rebuilding.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMode() {
        return mode;
    }

    public boolean isRealtimeUpload() {
        return realtimeUpload;
    }

    public boolean isFileEnabled() {
        return fileEnabled;
    }

    public boolean isConsoleEnabled() {
        return consoleEnabled;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }


    public int getRetryCount() {
        return retryCount;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    /**
     * Changes only this config's value; the builder that produced it keeps its own.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public IXlogCallback getCallback() {
        return callback;
    }

    /**
     * Decodes the local log files for upload: the callback's decodeFile; null without a callback.
     */
    public IXlogCallback getFileDecoder() {
        // Returns the same object as getCallback, or null when no callback was set.
        return callback;
    }

    public ILogDebugListener getDebugListener() {
        return debugListener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Each setter returns this for chaining, and each build call produces an independent config
     * from the current builder values.
     */
    public static final class Builder {
        private int mode;
        private boolean enabled;
        private boolean realtimeUpload;
        private boolean fileEnabled;
        private boolean consoleEnabled;
        private String pathPrefix;
        private String cacheDir;
        private String extraInfo;
        private String userTag;
        private int retryCount;

        private IXlogCallback callback;
        private ILogDebugListener debugListener;

        public Builder() {
            // 存储开关默认开启
            fileEnabled = true;
            consoleEnabled = true;
            enabled = false;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setUserTag(String userTag) {
            this.userTag = userTag;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setRealtimeUpload(boolean realtimeUpload) {
            this.realtimeUpload = realtimeUpload;
            return this;
        }

        public Builder setFileEnabled(boolean fileEnabled) {
            this.fileEnabled = fileEnabled;
            return this;
        }

        public Builder setConsoleEnabled(boolean consoleEnabled) {
            this.consoleEnabled = consoleEnabled;
            return this;
        }

        public Builder setPathPrefix(String pathPrefix) {
            this.pathPrefix = pathPrefix;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setCallback(IXlogCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setDebugListener(ILogDebugListener debugListener) {
            this.debugListener = debugListener;
            return this;
        }

        public XlogConfig build() {
            return new XlogConfig(this);
        }
    }
}
