/*
 * Settings for risk verification, built through a nested builder. They hold an environment flag, a
 * debug flag, a proxy for the HTTP client and request headers, the captcha page address, and a
 * proxy for user, device and cookie data. build() fills an empty captcha address from the
 * environment flag before copying the builder's fields.
 */
package com.ximalaya.ting.android.tool.risk;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RiskVerifyConfig {

    boolean production;

    /**
     * Read by the web view to decide whether WebView content debugging is enabled.
     */
    boolean debugMode;

    IOkHttpClientProxy okHttpClientProxy;

    String captchaUrl;

    IDeviceClientProxy deviceClientProxy;

    public RiskVerifyConfig(Builder builder) {
        this.production = builder.production;
        this.debugMode = builder.debugMode;
        this.okHttpClientProxy = builder.okHttpClientProxy;
        this.captchaUrl = builder.captchaUrl;
        this.deviceClientProxy = builder.deviceClientProxy;
    }

    public static final class Builder {
        // 是否生产环境
        boolean production = true;
        // 调试模式
        boolean debugMode = false;
        IOkHttpClientProxy okHttpClientProxy;
        String captchaUrl;
        IDeviceClientProxy deviceClientProxy;

        public Builder withDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder withProduction(boolean production) {
            this.production = production;
            return this;
        }

        public Builder withOkHttpClientProxy(IOkHttpClientProxy okHttpClientProxy) {
            this.okHttpClientProxy = okHttpClientProxy;
            return this;
        }

        public Builder withCaptchaUrl(String captchaUrl) {
            this.captchaUrl = captchaUrl;
            return this;
        }

        public Builder withDeviceClientProxy(IDeviceClientProxy deviceClientProxy) {
            this.deviceClientProxy = deviceClientProxy;
            return this;
        }

        /**
         * A null or empty captchaUrl falls back to the production or test default chosen by
         * production, so withProduction must be set before build; an explicit URL wins regardless.
         */
        public RiskVerifyConfig build() {
            if (TextUtils.isEmpty(captchaUrl)) {
                captchaUrl = production ? "https://mobile.audio-app.example/captcha-web/check/slide/get" : "https://ops.test.audio-app.example/captcha-web/check/slide/get";
            }
            return new RiskVerifyConfig(this);
        }
    }

    public interface IOkHttpClientProxy {
        OkHttpClient getOkHttpClient();

        /**
         * Lets the host add headers to each request it builds.
         */
        void addRequestHead(Request.Builder requestBuild);
    }

    public interface IDeviceClientProxy {
        long getUserId();

        String getDeviceId();

        /**
         * Returns cookie text for the given address; the dialog strips a domain suffix from it and
         * the web view splits it on semicolons.
         */
        String getCookie(String url);
    }
}
