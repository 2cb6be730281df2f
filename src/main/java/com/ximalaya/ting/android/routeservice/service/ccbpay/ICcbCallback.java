package com.ximalaya.ting.android.routeservice.service.ccbpay;

/**
 * Hears how a payment through the bank's app ended.
 */
public interface ICcbCallback {
    void onSuccess(String resultJson);

    void onError(String errorMsg);

    /**
     * Set when the payment was handed over to the bank's app.
     */
    void setPayToCcb(boolean payToCcb);

    boolean isPayToCcb();
}
