package com.ximalaya.ting.android.loginservice;

import android.graphics.Bitmap;

/**
 * Gets the login QR code made for this device, or why it could not be.
 */
public interface IGenerateCallBack {
    void qrcodeImage(Bitmap bitmap, String qrId);

    void onError(int code, String message);
}
