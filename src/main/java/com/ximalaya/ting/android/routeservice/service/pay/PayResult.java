/*
 * Result object handed to IPayAction.PayCallBack.onPayResult, carrying a status code, a detail
 * string and a message. The fields are public and also have accessors.
 */
package com.ximalaya.ting.android.routeservice.service.pay;

/**
 * @description: 支付结果
 */
public class PayResult {
    /**
     * A new PayResult has status 0 and so equals CODE_SUCCESS until setStatus changes it.
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * 支付状态
     */
    public int status;
    /**
     * 支付详细结果
     */
    public String detail;

    /**
     * 提示消息
     */
    public String message;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
