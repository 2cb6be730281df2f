/*
 * Gson type token for List<DownloadService.DownloadTask>, used by findDownloadTask to parse the
 * saved download history; the owner reference is stored but never read here.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.service.DownloadService;

import java.util.List;

class DownloadTaskListToken extends TypeToken<List<DownloadService.DownloadTask>> {
    final JsDownloadModule owner;

    DownloadTaskListToken(JsDownloadModule module) {
        super();
        owner = module;
    }
}
