package com.ximalaya.ting.android.upload.model;

/**
 * What the server made of an uploaded file: its id and, for sounds and videos, the processing
 * result.
 */
public class CallbackData {
    private long fileId;
    private ProcessResult processResult;

    public static class ProcessResult {
        private float duration;

        public float getDuration() {
            return duration;
        }
    }

    public long getFileId() {
        return fileId;
    }

    public ProcessResult getProcessResult() {
        return processResult;
    }
}
