/*
 * Gson TypeToken subclass that captures Map<String, String>, the type cleanDownloadedDirs uses to
 * parse its saved directory map.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    final DownloadServiceManage manager;
    StringMapTypeToken(DownloadServiceManage manager){
        super();
        this.manager = manager;
    }

}
