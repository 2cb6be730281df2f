/*
 * Maps the order-submission response onto RechargeXiBeanRnOrder with a new Gson per call. There is
 * no emptiness check, so an empty body makes Gson return null.
 */
package com.ximalaya.ting.android.host.common.pay;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.common.pay.model.RechargeXiBeanRnOrder;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class RechargeOrderCallBack implements CommonRequestM.IRequestCallBack<RechargeXiBeanRnOrder> {
    @Override
    public RechargeXiBeanRnOrder success(String response) throws Exception {
        return new Gson().fromJson(response, RechargeXiBeanRnOrder.class);
    }
}
