/*
 * Answers the route service's constant query by reading the shared AppConstants pad flag; init
 * does nothing with its context.
 */
package com.ximalaya.ting.android.host.manager.constant;

import android.content.Context;

import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.routeservice.service.IConstantReadManager;

public class ConstantReadManagerImpl implements IConstantReadManager {

    private ConstantReadManagerImpl() {

    }


    @Override
    public boolean isPad() {
        // The static flag is read on every call, so a later change to it is seen here.
        return AppConstants.isPad;
    }

    @Override
    public void init(Context context) {

    }
}
