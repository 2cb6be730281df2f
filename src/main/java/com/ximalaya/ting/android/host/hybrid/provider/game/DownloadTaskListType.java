/*
 * Gson type token that captures List<DownloadService.DownloadTask> so a JSON array can be parsed
 * into typed tasks.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.service.DownloadService;

import java.util.List;

final class DownloadTaskListType extends TypeToken<List<DownloadService.DownloadTask>> {
}
