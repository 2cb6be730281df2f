package com.ximalaya.ting.android.routeservice.base;

import android.content.Context;

/**
 * A service that RouterServiceManager creates once and hands out; init runs before first use.
 */
public interface IService {
    void init(Context context);
}
