package com.ximalaya.ting.android.reactnative.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;

/**
 * Settles the appPay promise (WeChat or Alipay) from the pay result: status 0 resolves with the options given
 * to the payment and reports the success; any other status, or no result, rejects.
 */
class CommonPayCallback implements IPayAction.PayCallBack {
    final PaymentModule module;
    final Promise promise;
    final WritableMap options;

    CommonPayCallback(PaymentModule module, Promise promise, WritableMap options) {
        this.module = module;
        this.promise = promise;
        this.options = options;
    }

    @Override
    public void onPayResult(PayResult result) {
        if (result == null) {
            promise.reject(String.valueOf(false), "支付异常");
            return;
        }
        if (result.status == PayResult.CODE_SUCCESS) {
            if (options != null) {
                module.handlePaySuccess(options.toHashMap());
            }
            promise.resolve(options);
            return;
        }
        promise.reject(String.valueOf(result.status), TextUtils.isEmpty(result.message) ? "支付失败" : result.message);
    }
}
