/*
 * Carries all startup options into XMReactNativeApi.initialize and ReactNativeSettings.init as
 * public fields. The nested Builder takes the application, appKey, appId and minVersion in its
 * constructor and lets chained setters fill the rest. build then copies every field into a fresh
 * config.
 */
package com.ximalaya.reactnative;

import android.app.Application;

import com.facebook.react.ReactPackage;

import java.util.List;

public class XMReactNativeConfig {

    public Application application;
    public List<ReactPackage> reactPackages;
    public boolean debug;
    public String channel;
    public Env env;
    public String appId;
    public MetricsProvider metricsProvider;
    public HostSwitch hostSwitch;
    public String appKey;
    public boolean bundleEnabled;
    public String soPath;
    public String bundleChannel;
    public boolean legacyFlag;
    public boolean dev;
    public int minVersion;

    /**
     * Defaults: env is ONLINE and bundleEnabled is true, the other booleans are false and
     * references are null; the -1 for minVersion is always replaced by the constructor argument.
     */
    public static class Builder {
        private Application application;
        private List<ReactPackage> reactPackages;
        private boolean debug;
        private String channel;
        private MetricsProvider metricsProvider;
        private HostSwitch hostSwitch;
        private String appKey;
        private String appId;
        private Env env = Env.ONLINE;
        private boolean bundleEnabled = true;
        private String soPath;
        private String bundleChannel;
        private boolean legacyFlag;
        private boolean dev;
        private int minVersion = -1;

        public Builder(Application application, String appKey, String appId, int minVersion) {
            this.application = application;
            this.appKey = appKey;
            this.appId = appId;
            this.minVersion = minVersion;
        }

        public Builder setBundleEnabled(boolean bundleEnabled) {
            this.bundleEnabled = bundleEnabled;
            return this;
        }

        /**
         * @param bundleChannel bundle使用渠道
         * @return Builder
         */
        public Builder setBundleChannel(String bundleChannel){
            this.bundleChannel = bundleChannel;
            return this;
        }

        /**
         * The flag is still stored and passed through, and can be read through
         * ReactNativeSettings.isLegacy.
         */
        @Deprecated
        public Builder setLegacyFlag(boolean legacyFlag) {
            this.legacyFlag = legacyFlag;
            return this;
        }

        /**
         * Takes effect only when setDebug(true) is also set, since ReactNativeSettings ANDs dev
         * with debug.
         */
        public Builder setDev(boolean dev) {
            this.dev = dev;
            return this;
        }

        /**
         * Each call creates a new config, but the reactPackages list and the provider objects are
         * shared by reference, so later changes to that list show in every config already built.
         */
        public XMReactNativeConfig build() {
            XMReactNativeConfig config = new XMReactNativeConfig();
            config.application = application;
            config.reactPackages = reactPackages;
            config.debug = debug;
            config.channel = channel;
            config.env = env;
            config.appId = appId;
            config.metricsProvider = metricsProvider;
            config.appKey = appKey;
            config.bundleEnabled = bundleEnabled;
            config.soPath = soPath;
            config.bundleChannel = bundleChannel;
            config.legacyFlag = legacyFlag;
            config.hostSwitch = hostSwitch;
            config.dev = dev;
            config.minVersion = minVersion;
            return config;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * The path is used only if it exists when initialize runs; otherwise only the default so
         * sources apply.
         */
        public Builder setSoPath(String soPath) {
            this.soPath = soPath;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setEnv(Env env){
            this.env = env;
            return this;
        }

        /**
         * Without a provider, CPU and memory usage read as 0.
         */
        public Builder setMetricsProvider(MetricsProvider metricsProvider) {
            this.metricsProvider = metricsProvider;
            return this;
        }

        /**
         * Without a HostSwitch, the non-gray check hosts are used.
         */
        public Builder setHostSwitch(HostSwitch hostSwitch) {
            this.hostSwitch = hostSwitch;
            return this;
        }

        public Builder setReactPackages(List<ReactPackage> reactPackages) {
            this.reactPackages = reactPackages;
            return this;
        }

    }
}
