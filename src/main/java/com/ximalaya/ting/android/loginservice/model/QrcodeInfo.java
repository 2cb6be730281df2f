package com.ximalaya.ting.android.loginservice.model;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.loginservice.BaseResponse;

/**
 * A login QR code: its id and its image (sent as base64, decoded into the bitmap).
 */
public class QrcodeInfo extends BaseResponse {
    private String qrId;
    private String img;
    private transient Bitmap bitmap;

    public String getQrId() {
        return qrId;
    }

    public String getImg() {
        return img;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
