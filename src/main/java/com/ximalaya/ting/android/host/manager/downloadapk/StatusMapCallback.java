/*
 * Receives the ad mapping parsed in the manager's constructor and merges it into statusMap with
 * putAll, keeping entries for other URLs. Null results and parse errors are ignored.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import com.ximalaya.ting.android.opensdk.util.AsyncGson;

import java.util.Map;

class StatusMapCallback implements AsyncGson.IResult<Map<String, Integer>> {
    final DownloadServiceManage manager;

    StatusMapCallback(DownloadServiceManage manager) {
        this.manager = manager;
    }

    @Override
    public void postResult(Map<String, Integer> result) {
        if (result!=null){
            manager.statusMap.putAll(result);
        }
    }

    @Override
    public void postException(Exception e) {

    }
}
