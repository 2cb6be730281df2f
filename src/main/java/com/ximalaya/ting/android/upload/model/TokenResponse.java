package com.ximalaya.ting.android.upload.model;

/**
 * The server's answer to a token request: ret 0 and the token when the upload may go on.
 */
public class TokenResponse {
    private int ret;
    private String msg;
    private String token;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
