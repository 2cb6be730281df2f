/*
 * Serves the web page's APK download requests. Most public entry points take a callback name and
 * URL-encoded ApkInfo JSON, act through the DownloadServiceManage singleton or start
 * DownloadService directly, then return the updated ApkInfo to JS as URL-encoded JSON through
 * doJsCallback. Caller-supplied installIds lists are updated in place wherever their download URL
 * matches after trimming. Saved history and byte counts are read from shared preferences keyed by
 * download URL. installApk may stop at a cellular-network dialog, whose ApkDownloadDialogCallback
 * later calls startDownloadService.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.DownloadTools;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 和下载有关的处理
 */
public class JsDownloadModule extends JsBaseModule {
    public JsDownloadModule(Context context, IWebFragment.IJSInterface fragment) {
        super(context, fragment);
    }

    /**
     * Looks up a saved task by exact URL in the JSON list stored under download_task_his; a parse
     * failure, missing history or no match gives null.
     */
    private DownloadService.DownloadTask findDownloadTask(String downloadUrl) {
        Type token = new DownloadTaskListToken(this).getType();
        List<DownloadService.DownloadTask> list = null;

        String value = SharedPreferencesUtil.getInstance(mContext).getString("download_task_his");
        try {
            list = new Gson().fromJson(value, token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list != null && list.size() != 0) {
            for (DownloadService.DownloadTask item : list) {
                if (downloadUrl.equals(item.url)) {
                    return item;
                }
            }
        }

        return null;
    }


    /**
     * 查询当前下载状态
     */
    public void queryDownloadStatus(final String callback, String downloadInfo, final List<ApkInfo> installIds) {
        // Works out one APK's state and pushes it to JS. A manager status of 2 is reported to the
        // page as 5 at once. Otherwise the download is resumed or started depending on whether the
        // service is bound and already tracks the URL. Then the status and percent are overwritten
        // from installIds and the live progress map before the callback.
        try {
            final ApkInfo apkInfo = ApkInfo.fromJsonObj(URLDecoder.decode(downloadInfo, "utf-8"));
            if (apkInfo == null) {
                return;
            }

            int status = DownloadServiceManage.getInstance().getDownloadStatus(apkInfo.getDownloadUrl());
            if (status == 2) {
                apkInfo.setStatus(5);
                callbackApkInfo(apkInfo, callback);
                return;
            }

            // With no bound service, only a task found in the saved history is resumed, and its
            // percent is rebuilt from the saved byte counts.
            if (DownloadServiceManage.getInstance().getService() == null) {
                DownloadService.DownloadTask task = findDownloadTask(apkInfo.getDownloadUrl());
                if (task != null) {
                    int rate = getDownloadPercent(apkInfo.getDownloadUrl());
                    apkInfo.setDownloadPrecent(rate);

                    // 重新下载 use Activity instead ApplicationContext
                    List<DownloadService.DownloadTask> tasks = new ArrayList<>();
                    tasks.add(task);
                    DownloadServiceManage.getInstance().resumeTasks(mActivity, tasks);
                }
            } else if (DownloadServiceManage.getInstance().getService().getDownloadTrackByUrl(apkInfo.getDownloadUrl()) == null) {
                // 不在下载中，重新下载
                DownloadService.DownloadTask task = findDownloadTask(apkInfo.getDownloadUrl());
                int rate = getDownloadPercent(apkInfo.getDownloadUrl());
                apkInfo.setDownloadPrecent(rate);

                // 重新下载 use Activity instead ApplicationContext
                List<DownloadService.DownloadTask> tasks = new ArrayList<>();
                tasks.add(task);
                DownloadServiceManage.getInstance().resumeTasks(mActivity, tasks);
            } else {
                // 直接恢复，有下载任务
                // 注意清除打开状态。
                SharedPreferencesUtil.getInstance(mActivity).removeByKey(apkInfo.getTitle() + apkInfo.getId());
                DownloadServiceManage.getInstance().startDownload(apkInfo.getDownloadUrl());
            }


            // Starts as an empty map so the loop below still runs if reading the progress throws.
            Map<String, Integer> map = new HashMap<>();
            try {
                map = DownloadServiceManage.getInstance().getDownloadProgressMap();
            } catch (Exception e) {
                e.printStackTrace();
                XmLogger2.logException(e);
            }

            // 标记列表中下载地址相同的条目
            for (ApkInfo tmp : installIds) {
                if (tmp.getDownloadUrl().trim().equals(apkInfo.getDownloadUrl().trim())) {
                    tmp.setStatus(2);
                    apkInfo.setStatus(2);
                }
            }

            // 循环当前所有下载任务进度，如果正在下载，则同步下载进度
            for (Map.Entry<String, Integer> map_tmp : map.entrySet()) {
                // A URL found in the live progress map forces status 2 and replaces the percent
                // from the saved sizes with the live value, unless that value is null.
                if (apkInfo.getDownloadUrl().trim().equals(map_tmp.getKey().trim())) {
                    apkInfo.setStatus(2);
                    if (map_tmp.getValue() != null) {
                        apkInfo.setDownloadPrecent(map_tmp.getValue());
                    }
                }
            }

            Gson gson = new Gson();
            //返回下载进度
            String jsonStr = gson.toJson(apkInfo);
            jsonStr = URLEncoder.encode(jsonStr, "utf-8");
            doJsCallback(jsonStr, callback);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.logException(e);
        }
    }

    /***
     * 根据下载地址读取已下载大小和文件大小，计算下载百分比
     */
    private int getDownloadPercent(String downloadUrl) {
        // Total size is read under url+"fileSize" and downloaded bytes under the url itself; -1
        // counts as absent, and a zero size avoids division by zero. For example, 30 of 120 bytes
        // gives 100*30/120 = 25, computed in long before the int cast and truncated.
        long fileSize = SharedPreferencesUtil.getInstance(mContext).getLong(downloadUrl + "fileSize");
        long downloadSize = SharedPreferencesUtil.getInstance(mContext).getLong(downloadUrl);
        if (fileSize == -1 || fileSize == 0 || downloadSize == -1) {
            return 0;
        }
        //进行百分比转化
        int tmp = (int) (100 * downloadSize / fileSize);
        return tmp;
    }

    /**
     * 安装的逻辑
     */
    public void installApk(final String callback, String info, final List<ApkInfo> installIds) {
        // Binds the download service first, even when the method then returns for a missing or
        // finishing activity.
        DownloadServiceManage.getInstance().bindDownloadService(mActivity);

        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        try {
            final ApkInfo apkInfo = ApkInfo.fromJsonObj(URLDecoder.decode(info, "utf-8"));
            if (apkInfo == null) {
                return;
            }
            // The item and matching installIds entries are marked 2 before the network check, so
            // they stay 2 even if the dialog is declined.
            apkInfo.setStatus(2);

            for (ApkInfo tmp : installIds) {
                if (tmp.getDownloadUrl() != null && tmp.getDownloadUrl().trim().equals(apkInfo.getDownloadUrl().trim())) {
                    tmp.setStatus(2);
                }
            }

            Gson gson = new Gson();
            //返回下载进度
            String jsonStr = gson.toJson(apkInfo);
            jsonStr = URLEncoder.encode(jsonStr, "utf-8");

            // 在蜂窝网络下询问用户
            if (NetworkType.isCellularNetwork(mContext)) {
                DownloadTools.confirmEnableNetworkWithoutWifiForGameApkDown(
                        new ApkDownloadDialogCallback(this, apkInfo, jsonStr, callback), null);
                return;
            }

            // Download type "1" bypasses the service and opens the URL in the system viewer, with
            // no JS callback.
            if ("1".equals(apkInfo.getDownloadType())) {
                openUrlInBrowser(mContext, apkInfo.getDownloadUrl());
                return;
            }

            try {
                // Decoded here because startDownloadService encodes jsonStr itself; the dialog
                // path receives it still encoded and decodes it in the same way.
                startDownloadService(apkInfo, URLDecoder.decode(jsonStr, "utf-8"), callback);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                XmLogger2.logException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.logException(e);
        }
    }

    /**
     * 标记为已安装并暂停下载，回调 JS
     */
    public void markInstalled(final String callback, final String info, List<ApkInfo> installIds) {
        // Pauses the download and marks it 5 in apkInfo and the matching installIds entries. It
        // also stores true under title plus id, the same key queryDownloadStatus clears when a
        // download resumes.
        try {
            final ApkInfo apkInfo = ApkInfo.fromJsonObj(URLDecoder.decode(info, "utf-8"));
            if (null == apkInfo || TextUtils.isEmpty(apkInfo.getDownloadUrl())) {
                return;
            }

            DownloadServiceManage.getInstance().pauseDownload(apkInfo.getDownloadUrl());

            for (ApkInfo tmp : installIds) {
                if (null != tmp && !TextUtils.isEmpty(tmp.getDownloadUrl())
                        && tmp.getDownloadUrl().trim().equals(apkInfo.getDownloadUrl().trim())) {
                    tmp.setStatus(5);
                }
            }
            apkInfo.setStatus(5);
            SharedPreferencesUtil.getInstance(mContext).saveBoolean(apkInfo.getTitle() + apkInfo.getId(), true);

            Gson gson = new Gson();
            String jsonStr = gson.toJson(apkInfo);
            jsonStr = URLEncoder.encode(jsonStr, "utf-8");
            doJsCallback(jsonStr, callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            XmLogger2.logException(e);
        }
    }

    /**
     * 暂停下载，回调 JS（status 保持不变）
     */
    public void pauseDownload(final String callback, String info, List<ApkInfo> installIds) {
        // installIds is left untouched, so the status sent back is whatever the page passed in.
        ApkInfo apkInfo = findApkInfo(info);
        if (apkInfo == null) {
            return;
        }
        DownloadServiceManage.getInstance().pauseDownload(apkInfo.getDownloadUrl());
        callbackApkInfo(apkInfo, callback);
    }

    /**
     * 继续下载，标记为下载中（2），回调 JS
     */
    public void resumeDownload(final String callback, String info, List<ApkInfo> installIds) {
        ApkInfo apkInfo = findApkInfo(info);
        if (apkInfo == null) {
            return;
        }
        DownloadServiceManage.getInstance().startDownload(apkInfo.getDownloadUrl());
        for (ApkInfo tmp : installIds) {
            if (null != tmp && !TextUtils.isEmpty(tmp.getDownloadUrl())
                    && tmp.getDownloadUrl().trim().equals(apkInfo.getDownloadUrl().trim())) {
                tmp.setStatus(2);
            }
        }
        apkInfo.setStatus(2);
        callbackApkInfo(apkInfo, callback);
    }

    /**
     * 按地址下载 apk（蜂窝网络下先询问），回调 JS
     */
    public void downloadApk(String url, final String callback, List<ApkInfo> installIds) {
        // Starts the download with status 0 through the manager and echoes the raw URL, not
        // ApkInfo JSON, as the callback argument.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadServiceManage.getInstance().startDownloadWithStatus(url, 0);
        doJsCallback(url, callback);
    }

    /**
     * Shared by pause and resume: returns null for undecodable or unparsable input or an empty
     * download URL, so callers need only one check.
     */
    private ApkInfo findApkInfo(String info) {
        try {
            ApkInfo apkInfo = ApkInfo.fromJsonObj(URLDecoder.decode(info, "utf-8"));
            if (apkInfo == null || TextUtils.isEmpty(apkInfo.getDownloadUrl())) {
                return null;
            }
            return apkInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Serializes with a fresh Gson and URL-encodes the result; an encoding failure means no
     * callback is sent.
     */
    private void callbackApkInfo(ApkInfo apkInfo, String callback) {
        try {
            doJsCallback(URLEncoder.encode(new Gson().toJson(apkInfo), "utf-8"), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查 apk 文件是否存在，存在则启动安装，
     * 通知 H5。
     */
    public void checkApkFile(final String callback, final String info) {
        try {
            final ApkInfo apkInfo = ApkInfo.fromJsonObj(URLDecoder.decode(info, "utf-8"));
            if (apkInfo == null) {
                return;
            }

            String dir = null;
            if (ServiceLocator.getStoragePathManager().getVoldFilePaths() != null && ServiceLocator.getStoragePathManager().getVoldFilePaths().size() > 0) {
                dir = ServiceLocator.getStoragePathManager().getVoldFilePaths().get(0);
            }
            // The APK is looked for at <first volume path>/files/update/<title>.apk.
            dir = dir + "/files/update";
            File updateDir = new File(dir);
            File f = new File(updateDir, apkInfo.getTitle() + ".apk");
            // isInFolder runs first, so a title whose path leads outside the update folder never
            // reaches the installer; status 4 is reported only if the file exists and an installer
            // activity started, 3 otherwise.
            if (isInFolder(updateDir, f) && openApkFile(mActivity, f)) {
                apkInfo.setStatus(4);
            } else {
                apkInfo.setStatus(3);
            }

            String result = URLEncoder.encode(new Gson().toJson(apkInfo), "UTF-8");
            doJsCallback(result, callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            XmLogger2.logException(e);
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The separator is
     * appended so that a sibling such as /x/files/update2/a.apk does not pass the prefix
     * /x/files/update/. An IOException counts as outside.
     */
    private static boolean isInFolder(File folder, File f) {
        try {
            String base = folder.getCanonicalPath();
            String path = f.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns false for a missing file or any exception, otherwise whatever
     * checkIntentAndStartActivity reports.
     */
    private boolean openApkFile(Context context, File f) {
        try {
            if (null != f && f.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setDataAndType(FileProviderUtil.fromFile(f), "application/vnd.android.package-archive");

                return ToolUtil.checkIntentAndStartActivity(context, intent);
            }
        } catch (Exception e) {
        }

        return false;
    }


    /**
     * Package-private so ApkDownloadDialogCallback can call it. Starts DownloadService with the
     * game id, URL, file name, auto-install and game flags, and a keep key of id followed by
     * title, then sends jsonStr URL-encoded to JS. A null apkInfo or a missing or finishing
     * activity skips everything, including the callback.
     */
    void startDownloadService(ApkInfo apkInfo, String jsonStr, String callback) {
        if (apkInfo == null) {
            return;
        }
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }

        Intent intent = new Intent(mActivity, DownloadService.class);
        String id_ = apkInfo.getId() + "";
        intent.putExtra("game_id", id_);
        intent.putExtra("download_url", apkInfo.getDownloadUrl());
        intent.putExtra("isAutoNotifyInstall", true);
        intent.putExtra("file_name", apkInfo.getTitle());
        intent.putExtra(DownloadService.IS_GAME_APK, true);
        intent.putExtra(DownloadService.SHALLKEEPKEY,apkInfo.getId() + apkInfo.getTitle());
        mActivity.startService(intent);

        try {
            doJsCallback(URLEncoder.encode(jsonStr, "UTF-8"), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 ACTION_VIEW 打开 url
     */
    public static void openUrlInBrowser(Context context, String url) {
        // Static so the dialog callback can use it with the module's context; failures such as no
        // matching activity are printed and ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
