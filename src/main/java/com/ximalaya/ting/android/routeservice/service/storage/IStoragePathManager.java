/*
 * Storage path service contract. It reports inner, external and current download paths, lets a
 * caller override the download path, and starts or stops watching external storage. Image paths
 * can also be fetched asynchronously through PathReadCallback.
 */
package com.ximalaya.ting.android.routeservice.service.storage;

import android.content.Context;

import com.ximalaya.ting.android.routeservice.base.IService;

import java.util.ArrayList;

public interface IStoragePathManager extends IService {

    /**
     * 获取内部空间的存储路径
     */
    String getInnerStoragePath();

    /**
     * 获取外部设备的存储路径
     */
    String getOutStoragePath();

    /**
     * 获取当前的下载文件的存储路径
     */
    String getCurSavePath();

    /**
     * 开始监听设备变化,并同时更新下载路径
     */
    void startWatchingExternalStorage();

    /**
     *  停止监听设备变化
     */
    void stopWatchingExternalStorage();

    String getCurSavedPhotoPath();

    void cleanAllDownloadFile(Context context);

    void setShutDownDevices(boolean shutDownDevices) ;

    String getCurImagePath();

    /**
     * The result arrives through pathReadCallback.onSuccess, and the callback declares no failure
     * method.
     */
    void getCurImagePathAsync(PathReadCallback pathReadCallback);

    String getFeedSavedPhotoPath();

    ArrayList<String> getVoldFilePaths();

    /**
     * 设置当前的下载文件存储路径(请谨慎使用)
     * @param savePath 路径
     */
    void setCurSavePath(String savePath);

    /**
     * Callback for getCurImagePathAsync that receives the resolved path as a String.
     */
    interface PathReadCallback {

        /**
         *  路径获取结果回调
         *
         */
        void onSuccess(String path);

    }
}
