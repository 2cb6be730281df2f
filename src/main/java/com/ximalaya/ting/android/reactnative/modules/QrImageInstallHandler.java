/*
 * Produces a QR code image file once the needed bundle is installed, then settles the promise with
 * the file path. The constructor keeps every argument for createQRImage, which the main action
 * router's function action runs with the text, width, height, padding, logo and output path.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class QrImageInstallHandler implements Router.IBundleInstallHandler {
    final ImageModule module;
    final String text;
    final int qrWidth;
    final int qrHeight;
    final int qrPadding;
    final Bitmap logo;
    final String filePath;
    final Promise promise;


    QrImageInstallHandler(ImageModule module, String text, int qrWidth, int qrHeight, int qrPadding, Bitmap logo, String filePath, Promise promise) {
        this.module = module;
        this.text = text;
        this.qrWidth = qrWidth;
        this.qrHeight = qrHeight;
        this.qrPadding = qrPadding;
        this.logo = logo;
        this.filePath = filePath;
        this.promise = promise;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // An install failure rejects with PROMISE_RESULT_FAIL and passes the throwable itself.
        this.promise.reject(ImageModule.PROMISE_RESULT_FAIL, throwable);
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        try {
            Router.getMainActionRouter().getFunctionAction().createQRImage(text, qrWidth, qrHeight, qrPadding, logo, filePath);
            // The promise resolves with filePath as given once createQRImage returns without
            // throwing. An exception from the router or from the creation call rejects instead.
            this.promise.resolve(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            this.promise.reject(ImageModule.PROMISE_RESULT_FAIL, e);
        }
    }
}
