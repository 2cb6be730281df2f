/*
 * Gson type token for List<DownloadService.DownloadTask>, the same type as DownloadTaskListType.
 * ResumeDownloadApk.findHistoryTask uses it to parse the saved task history.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.service.DownloadService;

import java.util.List;

class DownloadTaskTypeToken extends TypeToken<List<DownloadService.DownloadTask>> {
    final ResumeDownloadApk action;

    DownloadTaskTypeToken(ResumeDownloadApk action) {
        this.action = action;
    }
}
