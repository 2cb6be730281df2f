/*
 * Ordered request list: phone state with its denial message resource, then coarse location with no
 * message resource.
 */
package com.ximalaya.ting.android.host.util.permission;

import com.ximalaya.ting.android.host.R;

import java.util.LinkedHashMap;

final class PhoneLocationPermissionMap extends LinkedHashMap<String, Integer> {

    PhoneLocationPermissionMap() {
        put("android.permission.READ_PHONE_STATE", R.string.host_deny_perm_read_phone_state);
        put("android.permission.ACCESS_COARSE_LOCATION", null);
    }
}
