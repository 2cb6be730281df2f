package com.ximalaya.ting.android.upload.model;

/**
 * The server's answer once a file's blocks are joined: where the file is and what it made of it.
 */
public class MkFileResponse {
    private int ret;
    private String msg;
    private String fileUrl;
    private CallbackData callbackData;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public CallbackData getCallbackData() {
        return callbackData;
    }
}
