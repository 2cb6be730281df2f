package com.ximalaya.ting.android.host.model.childprotect;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the child-protection requests (query, open, verify, close): ret and msg, and in data
 * whether protection is on and whether the password was right.
 */
public class ChildProtectRsp {

    @SerializedName("ret")
    public int ret;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public ChildProtectRspData data;
}
