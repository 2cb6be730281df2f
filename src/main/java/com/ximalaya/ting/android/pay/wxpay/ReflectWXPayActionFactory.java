/*
 * Supplies the pay-routing layer with WX payment actions: each createPayAction call returns a new
 * WxPayAction bound to the given Activity.
 */
package com.ximalaya.ting.android.pay.wxpay;

import android.app.Activity;

import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.IPayActionFactory;

/**
 * @ClassName: ReflectWXPayActionFactory
 * @Description: WxPayAction的工厂类
 */
public class ReflectWXPayActionFactory implements IPayActionFactory<WxPayRequest> {

    @Override
    public IPayAction<WxPayRequest> createPayAction(Activity activity) {
        return new WxPayAction(activity);
    }
}
