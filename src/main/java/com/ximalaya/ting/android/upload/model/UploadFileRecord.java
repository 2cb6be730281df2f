package com.ximalaya.ting.android.upload.model;

import java.io.File;

/**
 * How far a file's upload got: the offset reached, the server contexts of the blocks sent, the
 * server they went to and the token, with the file's size and when the record was written.
 */
public class UploadFileRecord {
    private long offset;
    private long size;
    private long modifyTime;
    private String[] contexts;
    private String serverIp;
    private TokenResponse tokenResponse;

    public UploadFileRecord(File file) {
        if (file != null) {
            size = file.length();
        }
        modifyTime = System.currentTimeMillis();
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String[] getContexts() {
        return contexts;
    }

    public void setContexts(String[] contexts) {
        this.contexts = contexts;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public TokenResponse getTokenResponse() {
        return tokenResponse;
    }

    public void setTokenResponse(TokenResponse tokenResponse) {
        this.tokenResponse = tokenResponse;
    }
}
