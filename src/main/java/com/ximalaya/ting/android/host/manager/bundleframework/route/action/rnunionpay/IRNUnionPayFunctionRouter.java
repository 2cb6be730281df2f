package com.ximalaya.ting.android.host.manager.bundleframework.route.action.rnunionpay;

import android.app.Activity;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

import org.json.JSONObject;

/**
 * Payment entry points. startPay, jdPay and abcPay report through IUPPayResult, while ccbPay takes
 * no callback, so its result cannot come back through this interface.
 */
public interface IRNUnionPayFunctionRouter extends IAction {

    /**
     * Shared result callback. onError passes both the code and the message as strings.
     */
    interface IUPPayResult {
        void onSuccess(String data);

        void onError(String code, String msg);
    }

    /**
     * 银联支付
     *
     * @param activity
     * @param transationId
     * @param payInfo
     * @param serverMode
     * @param purchaseExtra
     * @param callback
     */
    void startPay(Activity activity, String transationId, String payInfo, String serverMode, String purchaseExtra, IUPPayResult callback);


    /**
     * 京东支付
     *
     * @param activity
     * @param param
     * @param callback
     */
    void jdPay(Activity activity, JSONObject param, IUPPayResult callback);

    /**
     * orderNo, userId, purchaseExtra and redirectUrl are all Strings, so argument order is not
     * checked by the compiler.
     */
    void abcPay(Activity activity, String orderNo,String userId,String purchaseExtra ,String redirectUrl,IUPPayResult callback);

    void ccbPay(Activity activity , String tranId);

}
