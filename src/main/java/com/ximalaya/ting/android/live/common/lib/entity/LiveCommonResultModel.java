package com.ximalaya.ting.android.live.common.lib.entity;

/**
 * The plain result of a room request: the server's result code and message. Code 0 is success.
 */
public class LiveCommonResultModel {
    public int resultCode;
    public String reason;

    public LiveCommonResultModel() {
    }

    public LiveCommonResultModel(int resultCode, String reason) {
        this.resultCode = resultCode;
        this.reason = reason;
    }

    public boolean isSuccess() {
        return resultCode == 0;
    }

    @Override
    public String toString() {
        return "LiveCommonResultModel{resultCode=" + resultCode + ", reason='" + reason + "'}";
    }
}
