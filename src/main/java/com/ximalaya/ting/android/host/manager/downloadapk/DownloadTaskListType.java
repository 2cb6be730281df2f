/*
 * Subclasses Gson's TypeToken to keep the generic type List<DownloadService.DownloadTask> at
 * runtime, so Gson can parse a JSON array into typed tasks.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.service.DownloadService;

import java.util.List;

class DownloadTaskListType extends TypeToken<List<DownloadService.DownloadTask>> {
    final DownloadServiceManage serviceManager;

    DownloadTaskListType(DownloadServiceManage downloadServiceManage) {
        this.serviceManager = downloadServiceManage;
    }
}
