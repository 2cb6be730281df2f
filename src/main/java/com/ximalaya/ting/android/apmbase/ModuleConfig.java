package com.ximalaya.ting.android.apmbase;

import java.util.List;
import java.util.Map;

/**
 * An APM module's settings from the server: whether it runs, how often it samples and submits, and
 * its own settings.
 */
public class ModuleConfig {
    private boolean isEnable;
    private float sampleRate;
    private long sampleInterval;
    private long submitInterval;
    private boolean needUploadLocalFile;
    private boolean preSample;
    private boolean isPreSample;
    private Map<String, Object> exception;
    private Map<String, List<String>> customSettings;

    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public long getSampleInterval() {
        return sampleInterval;
    }

    public void setSampleInterval(long sampleInterval) {
        this.sampleInterval = sampleInterval;
    }

    public long getSubmitInterval() {
        return submitInterval;
    }

    public boolean isNeedUploadLocalFile() {
        return needUploadLocalFile;
    }

    public void setNeedUploadLocalFile(boolean needUploadLocalFile) {
        this.needUploadLocalFile = needUploadLocalFile;
    }

    /**
     * Whether records are sampled before they are stored (either key of the settings turns it on).
     */
    public boolean isPreSample() {
        return preSample || isPreSample;
    }

    public Map<String, Object> getException() {
        return exception;
    }

    public void setException(Map<String, Object> exception) {
        this.exception = exception;
    }

    public Map<String, List<String>> getCustomSettings() {
        return customSettings;
    }
}
