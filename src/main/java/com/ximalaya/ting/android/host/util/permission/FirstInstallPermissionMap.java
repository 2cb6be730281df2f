/*
 * Builds the ordered permission list for the delayed startup request. Storage write and phone
 * state are always included, each paired with its denial message resource. Coarse and fine
 * location are added with null messages, except on the app's first install. LinkedHashMap keeps
 * this insertion order.
 */
package com.ximalaya.ting.android.host.util.permission;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.LinkedHashMap;

class FirstInstallPermissionMap extends LinkedHashMap<String, Integer> {

    final PermissionRequestTask host;

    FirstInstallPermissionMap(PermissionRequestTask host) {
        super();
        this.host = host;
        put("android.permission.WRITE_EXTERNAL_STORAGE", R.string.host_deny_perm_sdcard);
        put("android.permission.READ_PHONE_STATE", R.string.host_deny_perm_read_phone_state);
        //首次安装app时不申请定位权限
        if (!ToolUtil.isFirstInstallApp(BaseApplication.getMyApplicationContext())) {
            put("android.permission.ACCESS_COARSE_LOCATION", null);
            put("android.permission.ACCESS_FINE_LOCATION", null);
        }

    }

}
