package com.ximalaya.ting.android.routeservice.service;

import com.ximalaya.ting.android.routeservice.base.IService;

/**
 * Constants of the device that the player process reads through the router.
 */
public interface IConstantReadManager extends IService {

    boolean isPad();
}
