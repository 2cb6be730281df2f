package com.ximalaya.ting.android.routeservice.service.abcpay;

import com.ximalaya.ting.android.routeservice.base.IService;

/**
 * The bank's pay service, handed out by the router when a pay module registers it.
 */
public interface IAbcManager extends IService {
}
