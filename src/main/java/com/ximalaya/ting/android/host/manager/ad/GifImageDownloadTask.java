/*
 * Background task that downloads GIF URLs into the welcome ad cache and maintains the persisted
 * list of GIF URLs. It first reorders that list so this run's URLs sit at the front. It then
 * downloads each file not yet cached through a temp file that is renamed once written. Finally it
 * notifies the callback and hands the list to WelcomeAdManager.trimGifCache.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Context;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.util.FileUtilBase;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

final class GifImageDownloadTask extends MyAsyncTask<Void, Void, Void> {

    final Context context;
    final List urls;

    final IHandleOk callback;

    GifImageDownloadTask(Context context, List urls, IHandleOk callback) {
        this.context = context;
        this.urls = urls;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList arrayList = SharedPreferencesUtil.getInstance(context).getArrayList("gif_imgs");
        if (!ToolUtil.isEmptyCollects(arrayList)) {
            // 将本次的地址移到列表前面
            for (int i = urls.size() - 1; i >= 0; i--) {
                int index = arrayList.indexOf(urls.get(i));
                if (index >= 0) {
                    Collections.swap(arrayList, 0, index);
                } else {
                    arrayList.add(0, urls.get(i));
                }
            }
        } else {
            arrayList = new ArrayList();
            arrayList.addAll(urls);
        }
        for (String url : (List<String>) urls) {
            String localFile = WelcomeAdManager.getCacheFilePath(url);
            File file = new File(localFile);
            if (file.exists())
                continue;
            // Writing to a .temp file and renaming only after a complete copy means an interrupted
            // download never leaves a partial file at the path the exists check skips on.
            String tempPath = localFile + ".temp";
            try {
                Request request = new Request.Builder().url(FileUtilBase.reduceHttpsToHttp(context, url)).build();
                Response response = BaseCall.getInstanse().doSync(request);
                if (response.isSuccessful()) {
                    InputStream is = response.body().byteStream();
                    // Clears any leftover temp file from an earlier attempt before writing.
                    FileUtil.deleteDir(tempPath);
                    boolean flag = FileUtil.inputStreamToFile(is, tempPath);
                    if (flag) {
                        File tempFile = new File(tempPath);
                        tempFile.renameTo(new File(localFile));
                    }
                } else {
                    FileUtil.deleteDir(tempPath);
                }
            } catch (Exception e) {
                FileUtil.deleteDir(tempPath);
                e.printStackTrace();
            }

        }
        // The callback runs once every download has been attempted, whether or not any succeeded,
        // and before the cache is trimmed.
        if (callback != null)
            callback.onReady();
        // Receives the reordered list with this run's URLs first.
        WelcomeAdManager.trimGifCache(context, arrayList);
        return null;
    }
}
