/*
 * Holds the integration settings for the risk-data collector: environment and debug flags, a
 * network proxy used to build requests, a verify URL, the collection switch, and a callback. The
 * callback supplies device and user values, crypto helpers, config values and an optional custom
 * upload. Instances are made through Builder, whose setters chain and whose build copies the
 * builder fields into a new config.
 */
package com.ximalaya.ting.android.xmriskdatacollector;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 接入方通过此类自定义离线收集部分
 */
public class RiskDataConfig {
    public final static String RISKDATA_URL_TEST = "http://collector.test.example/api/v1/endata";//测试环境域名
    public final static String RISKDATA_URL_UAT = "http://collector.uat.example/api/v1/endata";//UAT环境域名
    public final static String RISKDATA_URL_ONLINE = "http://collector.example/api/v1/endata";//生产环境域名

    public boolean isOnline = true;
    public boolean isDebug = false;
    public OkHttpClientProxy okHttpClientProxy;//网络代理
    public String checkVerifyUrl;
    /**
     * The constructor does not set this, so it starts false. RiskDataCollector.loadConfig
     * overwrites it from the stored switch during init and on every poll.
     */
    public boolean isOpen ;//是否开启收集
    public RiskDataCallback riskDataCallback;

    /**
     * 网络请求代理
     */
    public interface OkHttpClientProxy {
        String getServerUrl();

        OkHttpClient getOkHttpClient(String url);//获取OkHttpClient给定服务器域名

        String getUserAgent();

        String getCookie(String url);

        void addRequestHead(Request.Builder builder);
    }

    public interface RiskDataCallback {
        String getXmDeviceId();

        String getChannel();

        String getLocation();

        String getUserId();

        String getImei();


        Map<String, String> getClickDatas();//获取人为点击埋点信息

        String getInfoNative();

        String encodeData(String input);//风控sdk里的加密算法

        String decodeData(String input);//风控sdk里需要的解密

        String getRc6Data(String input);//获取rc6 后的数据

        /**
         * RiskDataCollector calls this with its four config keys and stores the results in
         * RiskDataMmkv.
         */
        int getConfig(String key, int defalutValue);//获取收集配置

        /**
         * Returning true tells the collector the data was handled, so it skips its own request and
         * the database fallback.
         */
        boolean uploadData(String data);//自定义上传

    }

    /**
     * The builder fields are copied once, so later builder changes do not affect this config.
     */
    public RiskDataConfig(Builder builder) {
        isOnline = builder.isOnline;
        isDebug = builder.isDebug;
        okHttpClientProxy = builder.okHttpClientProxy;
        this.checkVerifyUrl = builder.checkVerifyUrl;
        this.riskDataCallback = builder.riskDataCallback;
    }


    public static final class Builder {
        /**
         * These defaults match the config's own field defaults.
         */
        boolean isOnline = true;
        boolean isDebug = false;
        OkHttpClientProxy okHttpClientProxy;
        String checkVerifyUrl;
        RiskDataCallback riskDataCallback;

        public Builder() {
        }

        //是否为生产环境还是测试环境
        public Builder setOnline(boolean online) {
            isOnline = online;
            return this;
        }

        //是否开启调试
        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setOkHttpClientProxy(OkHttpClientProxy okHttpClientProxy) {
            this.okHttpClientProxy = okHttpClientProxy;
            return this;
        }

        public Builder setCheckVerifyUrl(String checkVerifyUrl) {
            this.checkVerifyUrl = checkVerifyUrl;
            return this;
        }

        public Builder setRiskDataCallback(RiskDataCallback riskDataCallback) {
            this.riskDataCallback = riskDataCallback;
            return this;
        }

        /**
         * Each call creates a separate config from the current builder fields.
         */
        public RiskDataConfig build() {
            return new RiskDataConfig(this);
        }
    }
}
