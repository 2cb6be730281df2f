/*
 * Lists the feature combinations the SDK can start with; XmIMClient.init switches on the constant
 * to choose which services to register, and code and msg are read only through the getters.
 */
package com.ximalaya.ting.android.im.client;

/**
 * Description: SDK 对外开放的业务枚举
 */
public enum IMSDKWorkType {
    PUSH_ONLY(1, "Only XPush Work"),
    PRIVATE_ONLY(2, "Only Private Work"),
    PRIVATE_GROUP_BOTH(3, "Private Group Both Work"),
    PRIVATE_PUSH_BOTH(4, "Private Push Both Work"),
    PRIVATE_GROUP_PUSH_ALL(5, "Private Group Push All Work")
    ;
    private int code;
    private String msg;

    IMSDKWorkType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMessage() {
        return this.msg;
    }

    public int getValue() {
        return this.code;
    }
}
