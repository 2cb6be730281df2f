/*
 * Gson TypeToken subclass that captures Map<String, Integer>, so getType() returns the generic
 * type used to restore the ad mapping.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class IntMapTypeToken extends TypeToken<Map<String, Integer>> {
    final DownloadServiceManage manager;
    IntMapTypeToken(DownloadServiceManage manager){
        super();
        this.manager = manager;
    }
}
