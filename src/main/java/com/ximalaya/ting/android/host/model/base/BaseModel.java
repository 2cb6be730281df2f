package com.ximalaya.ting.android.host.model.base;

import java.io.Serializable;

/**
 * The common head of the server's answers: ret (0 means success) and msg. Models parsed from a whole answer
 * extend it so callers can check getRet().
 */
public class BaseModel implements Serializable {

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
