package com.ximalaya.ting.android.host.model;

/**
 * A server answer that carries only a result code and a message (ret 0 means success).
 */
public class SimpleResponse {
    public int ret;
    public String msg;

    public boolean isSuccess() {
        return ret == 0;
    }
}
