/*
 * Supplies the server endpoints used by APM. Only the base config URL depends on the static
 * environment field, through getHost. Each upload and token URL is a fixed release address
 * whatever the environment.
 */
package com.ximalaya.ting.android.apm.config;

public class ApmServerConfig {

    public static final int ENV_RELEASE = 1;
    public static final int ENV_TEST = 4;
    public static final int ENV_UAT = 6;

    /**
     * Defaults to the test environment. The field is mutable and read on each getBaseUrl call, so
     * a change affects only later calls.
     */
    public static int environment = ENV_TEST;

    public static String getBaseUrl() {
        return getHost() + "config/apm/v5/base";
    }

    private static String getHost() {
        switch (environment) {
            // Unknown values fall into the test host because default shares the ENV_TEST case; for
            // example, environment 2 gives the test host, to which getBaseUrl appends
            // config/apm/v5/base.
            default:
            case ENV_TEST:
                return "http://apm-test.example/mermaid/";
            case ENV_UAT:
                return "http://apm-uat.example/mermaid/";
            case ENV_RELEASE:
                return "http://apm.example/";
        }
    }

    public static String getMergeUploadUrl() {
        return "http://apm.example/mermaid-apm-config-service/upload/merge/v2";
    }

    public static String getForceUploadTokenUrl() {
        return "http://apm.example/mermaid-apm-config-service/upload/forceupload/token";
    }

    public static String getBlockUploadUrl() {
        return "http://apm.example/mermaid-apm-config-service/upload/block/v2";
    }

    public static String getLogUploadUrl() {
        return "http://apm.example/mermaid-apm-config-service/v1/logupload";
    }

    public static String getUploadTokenUrl() {
        return "http://apm.example/mermaid-apm-config-service/upload/token/v2";
    }

}
