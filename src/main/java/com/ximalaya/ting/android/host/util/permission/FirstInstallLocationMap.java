/*
 * Lists the location permission to request, keyed by permission name with an optional message
 * resource as value. On the app's first install the map stays empty when passed on.
 */
package com.ximalaya.ting.android.host.util.permission;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.LinkedHashMap;

class FirstInstallLocationMap extends LinkedHashMap<String, Integer> {

    final LocationPermissionTask host;

    FirstInstallLocationMap(LocationPermissionTask host) {
        super();
        this.host = host;
        //首次安装app时不申请定位权限
        if (!ToolUtil.isFirstInstallApp(BaseApplication.getMyApplicationContext())) {
            put("android.permission.ACCESS_COARSE_LOCATION", null);

        }


    }

}
