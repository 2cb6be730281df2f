/*
 * Holds the retry timing for failed log uploads and chooses the collector and real-time upload
 * addresses for the current environment. The static environment decides which address
 * getCollectorUrl and getRtUrl return, and unknown values fall back to the online ones. It is
 * changed by setEnvironment, by setOverrideEnvironment, or directly by XmLogHelper. Per instance,
 * failCount drives the retry delay kept in nextUploadTime, and shouldUpload combines that delay
 * with intervalMs and the on/off switchState.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import java.util.Random;

/**
 * 上传失败重试策略及上传地址选择
 */
public class UploadFailStrategy {

    public static String xlogSwitchHeader = "x-a1-xlog-switch";

    public static final String mermaidCollectorUrl = "http://log.example/collector/xl/v2?v=v3";
    public static final String mermaidRtUrl = "https://log.example/xrc/rt/v1?v=v3";
    public static final String testCollectorUrl = "http://test.log.example/collector/xl/v2?v=v3";
    public static final String testRtUrl = "https://test.log.example/xrc/rt/v1?v=v3";
    public static final String uatCollectorUrl = "http://uat.dev.example/mermaid/collector/xl/v2?v=v3";
    public static final String uatRtUrl = "http://uat.log.example/xrc/rt/v1?v=v3";

    public static final String testXyXldUrl = "http://test.dev.example/mermaid/collector/xy-xld/v1";
    public static final String testCheckoutUrl = "http://test.log.example/collector/api/checkout/v1";


    /**
     * A positive value replaces any non-debug environment that is passed to setEnvironment.
     */
    private static int overrideEnvironment = 0;
    /**
     * Uses the same values as XmLogHelper.Environment.
     */
    public @interface Environment {
        int ENVIRONMENT_ON_LINE = 1;
        int ENVIRONMENT_DEBUG = 100;
        int ENVIRONMENT_TEST = 4;
        int ENVIRONMENT_UAT = 6;
    }

    protected static int environment = Environment.ENVIRONMENT_ON_LINE;

    /**
     * 120000 ms.
     */
    private static final int baseRetryDelayMs = 1000 * 60 * 2;
    private static final int randomDelayBound = 900;
    // 失败次数
    protected int failCount;
    protected long intervalMs;
    protected long nextUploadTime = 0;
    // 上次上传的时间
    protected long lastUploadTime = 0;

    /**
     * on 正常， off 禁止收集
     */
    protected String switchState = "on";

    /**
     * 重试时间：失败 1 次 2 分钟，2 次 4 分钟，3 次及以上 8 分钟，另加随机秒数
     */
    protected void updateNextUploadTime() {
        // Example: failCount 2 gives 240000 ms plus 0 to 898000 ms from randomDelayMs. A negative
        // failCount matches no branch and leaves nextUploadTime as it was.
        if (failCount == 0) {
            nextUploadTime = 0;
        } else if (failCount == 1) {
            nextUploadTime = baseRetryDelayMs + randomDelayMs();
        } else if (failCount == 2) {
            nextUploadTime = baseRetryDelayMs * 2 + randomDelayMs();
        } else if (failCount >= 3) {
            nextUploadTime = baseRetryDelayMs * 4 + randomDelayMs();
        }
    }

    public static void setEnvironment(int newEnvironment) {
        // Debug always wins, even over an override.
        if (newEnvironment == Environment.ENVIRONMENT_DEBUG){
            environment = newEnvironment;
            return;
        }
        // Otherwise an override that has been set beats the requested value.
        if (overrideEnvironment>0){
            environment = overrideEnvironment;
            return;
        }
        if (newEnvironment != environment) {
            environment = newEnvironment;
        }
    }

    public static void applyEnvironment(int newEnvironment) {
        setEnvironment(newEnvironment);
    }

    /**
     * Returns false when switched off or when the current time is before nextUploadTime +
     * intervalMs. A zero or negative nextUploadTime is first recomputed from failCount, so with no
     * failures and intervalMs 0 the check passes at once.
     */
    protected boolean shouldUpload() {
        if ("off".equals(switchState)) {
            return false;  // 禁止收集日志
        }

        if (nextUploadTime <= 0) {
            updateNextUploadTime();
        }

        return System.currentTimeMillis() >= (nextUploadTime + intervalMs);
    }

    protected String getCollectorUrl() {
        if (environment == Environment.ENVIRONMENT_ON_LINE) {
            return mermaidCollectorUrl;
        } else if (environment == Environment.ENVIRONMENT_TEST) {
            return testCollectorUrl;
        } else if (environment == Environment.ENVIRONMENT_DEBUG) {
            return testXyXldUrl;
        } else if (environment == Environment.ENVIRONMENT_UAT) {
            return uatCollectorUrl;
        }
        return mermaidCollectorUrl;
    }

    protected long randomDelayMs() {
        // Seeded from the current millisecond, so two calls within the same millisecond give the
        // same delay.
        Random rand = new Random(System.currentTimeMillis());
        // nextInt returns 0 to 899, and % 899 folds 899 to 0, so r lies between 0 and 898 seconds;
        // the largest product, 898000, fits in an int.
        int r = rand.nextInt(randomDelayBound) % (randomDelayBound - 1);
        return r * 1000;
    }

    protected String getRtUrl() {
        if (environment == Environment.ENVIRONMENT_ON_LINE) {
            return mermaidRtUrl;
        } else if (environment == Environment.ENVIRONMENT_TEST) {
            return testRtUrl;
        } else if (environment == Environment.ENVIRONMENT_DEBUG) {
            return testRtUrl;
        } else if (environment == Environment.ENVIRONMENT_UAT) {
            return uatRtUrl;
        }
        return mermaidRtUrl;
    }

    protected void resetNextUploadTime() {
        nextUploadTime = 0;
    }

    /**
     * Takes effect at once unless the environment is debug. Passing 0 clears the override but also
     * sets environment to 0, which both URL getters treat as online.
     */
    public static void setOverrideEnvironment(int env){
        overrideEnvironment = env;
        if (environment != UploadFailStrategy.Environment.ENVIRONMENT_DEBUG){
            environment = overrideEnvironment;
        }
    }


}
