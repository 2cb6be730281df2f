/*
 * Maps each assistant package name to the minimum versionCode that XiaoaiControlHelper accepts for
 * it.
 */
package com.ximalaya.ting.android.host.service;

import java.util.HashMap;

class SupportedAppVersionMap extends HashMap<String, Long> {
    final XiaoaiControlHelper owner;
    SupportedAppVersionMap(XiaoaiControlHelper owner){
        super();
        this.owner=owner;
        put("com.miui.voiceassist", 304002000L);
        put("com.xiaomi.xiaoailite", 101006000L);
    }
}
