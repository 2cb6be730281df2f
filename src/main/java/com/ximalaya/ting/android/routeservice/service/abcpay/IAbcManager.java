package com.ximalaya.ting.android.routeservice.service.abcpay;

import com.ximalaya.ting.android.routeservice.base.IService;

/**
 * The bank's pay service, handed out by the router when a pay module registers it: it tells the
 * registered callbacks how a payment ended.
 */
public interface IAbcManager extends IService {

    interface IAbcCallback {
        void onSuccess(String result);

        void onError(String code, String message);
    }

    void registerAbcCallback(IAbcCallback callback);

    void unRegisterAcbCallBack(IAbcCallback callback);
}
