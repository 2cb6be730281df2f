/*
 * Pauses or resumes bundle downloads that are limited to wifi whenever a connectivity broadcast
 * arrives. On wifi (net type 1), each task with canDownloadInMobile false is resumed; on mobile
 * (type 0), those same tasks are paused. Tasks allowed on mobile, and other network types, are
 * left alone. The receiver is registered dynamically through register.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.download.BaseBundleDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BundleDownloadManager;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;

import java.util.Map;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            // getNetType is queried again in the else branch, so the two checks read the network
            // state separately.
            if (NetworkUtils.getNetType(context) == 1) {//wifi
                //如果有下载任务且可在wifi暂停的情况下在wifi下自动恢复
                for (Map.Entry<String, BaseBundleDownloadTask> task : BundleDownloadManager.getInstance().mDownloadBundleMap.entrySet()) {
                    if (task != null) {
                        BaseBundleDownloadTask downloadTask = task.getValue();
                        if (downloadTask != null) {
                            // Only wifi-only tasks are touched; tasks allowed on mobile keep
                            // running on any network.
                            if (!downloadTask.canDownloadInMobile) {
                                BundleDownloadManager.getInstance().resumeDownloadBundle(downloadTask);
                            }
                        }
                    }
                }
            } else if (NetworkUtils.getNetType(context) == 0) {//切换到了移动流量
                for (Map.Entry<String, BaseBundleDownloadTask> task : BundleDownloadManager.getInstance().mDownloadBundleMap.entrySet()) {
                    if (task != null) {
                        BaseBundleDownloadTask downloadTask = task.getValue();
                        if (downloadTask != null) {
                            if (!downloadTask.canDownloadInMobile) {
                                BundleDownloadManager.getInstance().pauseDownloadBundle(downloadTask);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call registers a new instance and returns no handle to it, so calling this twice makes
     * each broadcast pause or resume tasks twice.
     */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkStateReceiver receiver = new NetworkStateReceiver();
        context.registerReceiver(receiver, filter);
    }
}
