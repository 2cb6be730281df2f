package com.ximalaya.ting.android.routeservice.service.ccbpay;

import com.ximalaya.ting.android.routeservice.base.IService;

/**
 * The bank's pay service, handed out by the router when a pay module registers it: it holds the
 * callback of the payment under way.
 */
public interface ICcbManager extends IService {
    void registerCcbCallback(ICcbCallback callback);

    ICcbCallback getCallback();

    /**
     * Forgets the payment under way and its callback.
     */
    void clear();
}
