package com.ximalaya.ting.android.host.listener;

/**
 * Told what a web page reported back to the page that opened it (a purchase, a coupon taken...).
 */
public interface IWebViewResultCallback {
    void onWebViewResultCallback(String type);

    void onWebViewResultCallback(boolean success, String type, long id);

    void onWebViewResultCallback(boolean success, String type, long albumId, long couponId);
}
