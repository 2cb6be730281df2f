/*
 * Holds the log library's settings. A Builder gathers the values, with file writing and realtime
 * sending on by default, and build copies them into a new config. Afterwards the file, realtime
 * and debug switches and the upload handler can still change through setters. These fields are
 * volatile, so readers on other threads see new values without locking. The other settings keep
 * their built values; only the debug listener also has a setter.
 */
package com.ximalaya.ting.android.xmlog.manager;

import com.ximalaya.ting.android.xmlog.action.IUploadHandler;
import com.ximalaya.ting.android.xmlog.debug.ILogDebugListener;

/**
 * Settings of the log library: whether entries are written to files and/or sent in realtime, the
 * app's upload handler, the header supplier, encryption and the cache limit. Built with Builder;
 * the switches can change later through XmLogger.Control.
 */
public class XmLogConfig {

    /** Default upper bound of the log directory before old files are removed (15 MB). */
    public static final int DEFAULT_CACHE_MAX = 15 * 1024 * 1024;

    /**
     * Volatile because these switches and the handler are changed at runtime and read by logging
     * threads with no lock.
     */
    private volatile boolean writFileEnable;
    private volatile boolean syncEnable;
    /**
     * Not taken from the Builder, which has no such setting: it starts false and only
     * setSingleLogDebug turns it on.
     */
    private volatile boolean singleLogDebug;
    private volatile IUploadHandler uploadHandler;
    /**
     * Set once from the Builder; only logDebugListener among these has a setter afterwards.
     */
    private boolean encryptEnable;
    private String pubKey;
    private String appVersion;
    private boolean newUser;
    private int cacheMax;
    private IExpendInquiry expendInquiry;
    private ILogDebugListener logDebugListener;
    private IUploadXlogFileFullHandler uploadDataHandler;

    /**
     * Copies the Builder's values at build time; later changes to the Builder do not reach this
     * config.
     */
    private XmLogConfig(Builder builder) {
        writFileEnable = builder.writFileEnable;
        syncEnable = builder.syncEnable;
        uploadHandler = builder.uploadHandler;
        encryptEnable = builder.encryptEnable;
        pubKey = builder.pubKey;
        appVersion = builder.appVersion;
        newUser = builder.newUser;
        cacheMax = builder.cacheMax;
        expendInquiry = builder.expendInquiry;
        logDebugListener = builder.logDebugListener;
        uploadDataHandler = builder.uploadDataHandler;
    }

    public boolean isWritFileEnable() {
        return writFileEnable;
    }

    public void setWritFileEnable(boolean writFileEnable) {
        this.writFileEnable = writFileEnable;
    }

    public boolean isSyncEnable() {
        return syncEnable;
    }

    public void setSyncEnable(boolean syncEnable) {
        this.syncEnable = syncEnable;
    }

    public boolean isSingleLogDebug() {
        return singleLogDebug;
    }

    public void setSingleLogDebug(boolean singleLogDebug) {
        this.singleLogDebug = singleLogDebug;
    }

    public IUploadHandler getUploadHandler() {
        return uploadHandler;
    }

    public void setUploadHandler(IUploadHandler uploadHandler) {
        this.uploadHandler = uploadHandler;
    }

    /** Files may be uploaded: a handler is set and it allows it now. */
    public boolean canUpload() {
        // The volatile handler is read once, so the null check and the call use the same object
        // even if setUploadHandler runs at the same time.
        IUploadHandler handler = uploadHandler;
        return handler != null && handler.canUpdate();
    }

    /** Realtime entries may be sent: a handler is set and it allows it now. */
    public boolean canUploadSync() {
        // Same single read as canUpload, but it asks the realtime permission instead of the file
        // one.
        IUploadHandler handler = uploadHandler;
        return handler != null && handler.canUploadSyncLog();
    }

    public boolean isEncryptEnable() {
        return encryptEnable;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public int getCacheMax() {
        return cacheMax;
    }

    public IExpendInquiry getExpendInquiry() {
        return expendInquiry;
    }

    public ILogDebugListener getLogDebugListener() {
        return logDebugListener;
    }

    public void setLogDebugListener(ILogDebugListener logDebugListener) {
        this.logDebugListener = logDebugListener;
    }

    public IUploadXlogFileFullHandler getUploadDataHandler() {
        return uploadDataHandler;
    }

    public static class Builder {
        private boolean writFileEnable = true;
        private boolean syncEnable = true;
        private IUploadHandler uploadHandler;
        private boolean encryptEnable;
        private String pubKey;
        private String appVersion;
        private boolean newUser;
        /**
         * Used as given: zero or a negative value is not checked or replaced by the default.
         */
        private int cacheMax = DEFAULT_CACHE_MAX;
        private IExpendInquiry expendInquiry;
        private ILogDebugListener logDebugListener;
        private IUploadXlogFileFullHandler uploadDataHandler;

        public Builder setWritFileEnable(boolean writFileEnable) {
            this.writFileEnable = writFileEnable;
            return this;
        }

        public Builder setSyncEnable(boolean syncEnable) {
            this.syncEnable = syncEnable;
            return this;
        }

        public Builder setUploadHandler(IUploadHandler uploadHandler) {
            this.uploadHandler = uploadHandler;
            return this;
        }

        public Builder setEncryptEnable(boolean encryptEnable) {
            this.encryptEnable = encryptEnable;
            return this;
        }

        public Builder setPubKey(String pubKey) {
            this.pubKey = pubKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setNewUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        public Builder setCacheMax(int cacheMax) {
            this.cacheMax = cacheMax;
            return this;
        }

        public Builder setExpendInquiry(IExpendInquiry expendInquiry) {
            this.expendInquiry = expendInquiry;
            return this;
        }

        public Builder setLogDebugListener(ILogDebugListener logDebugListener) {
            this.logDebugListener = logDebugListener;
            return this;
        }

        public Builder setUploadDataHandler(IUploadXlogFileFullHandler uploadDataHandler) {
            this.uploadDataHandler = uploadDataHandler;
            return this;
        }

        /**
         * May be called more than once; each call makes a separate config from the current values,
         * and the handler and listener objects are shared, not copied.
         */
        public XmLogConfig build() {
            return new XmLogConfig(this);
        }
    }
}
