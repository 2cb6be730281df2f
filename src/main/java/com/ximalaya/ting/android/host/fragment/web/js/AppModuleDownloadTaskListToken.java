/*
 * A Gson TypeToken subclass that keeps the full generic type List<DownloadService.DownloadTask>
 * available at runtime.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.service.DownloadService;

import java.util.List;

class AppModuleDownloadTaskListToken extends TypeToken<List<DownloadService.DownloadTask>> {
    final JSAppModule module;

    AppModuleDownloadTaskListToken(JSAppModule module) {
        this.module = module;
    }
}
