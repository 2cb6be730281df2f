package com.ximalaya.ting.android.loginservice;

/**
 * The code (0 for success) and message every login-service answer carries.
 */
public class BaseResponse {
    private int ret;
    private String msg;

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
}
