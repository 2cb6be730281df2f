package com.ximalaya.ting.android.routeservice.service.pay;

/**
 * One payment channel; T is the model type that this channel's pay call takes.
 */
public interface IPayAction<T> {
    /**
     * 各个支付是否支持的逻辑都在实现类里面判断,接口调用方不用关心
     * @return 该支付方式是否可用
     */
    boolean isSupported();

    /**
     * 调起相应的支付方式,由回调方触发回调
     * @param payModel 支付需要的参数
     * @param payCallBack 支付的回调
     */
    void pay(T payModel, PayCallBack payCallBack);

    /**
     * 支付的回调
     */
    interface PayCallBack {
        /**
         * 返回支付结果
         * @param result  支付的结果
         */
        void onPayResult(PayResult result);
    }
}
