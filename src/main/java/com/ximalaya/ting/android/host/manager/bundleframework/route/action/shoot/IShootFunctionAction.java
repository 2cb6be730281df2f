package com.ximalaya.ting.android.host.manager.bundleframework.route.action.shoot;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IDubCameraView;
import com.ximalaya.ting.android.host.model.nvs.MaterialInfo;
import com.ximalaya.ting.android.host.shoot.ShootCallback;

/**
 *  拍摄应用层通用逻辑接口。比如签名授权等。
 */
public interface IShootFunctionAction extends IAction {
    /**
     * 获取签名授权文件
     *
     * @param shootCallback 结果回调
     */
    void downloadShootLicense(ShootCallback.IDownloadLicenseCallback shootCallback);

    /**
     * 资源文件下载
     * @param assertUrl
     * @param assert7zPath
     * @param assert7zUuid
     * @param callback
     */
    void downloadAsset(String assertUrl, String assert7zPath, String assert7zUuid, IDownloadCallback callback);

    /**
     * 下载、解压、安装
     * @param materialType
     * @param url
     * @param path
     * @param uuid
     * @param locate7zPath
     * @param locate7zUuid
     * @param callback
     */
    void downloadAssetAndInstall(int materialType, String url, String path, String uuid, String locate7zPath, String locate7zUuid, IDownloadCallback callback);

    /**
     * Takes a MaterialInfo in place of the separate path, uuid and 7z arguments.
     * IXmVideoEffectRenderUnity declares the same signature.
     */
    void downloadAssetAndInstall(int materialType, String url,MaterialInfo materialInfo,IDownloadCallback callback);

    /**
     * 上传拍摄视频记录
     * @param pathToUpload
     * @param mUploadFileSize
     */
    void uploadShootVideoRecord(String pathToUpload, long mUploadFileSize);

    /**
     * 获取缓存路径
     * @return
     */
    String getDownloadVideoPath();
    /**
     * Counterpart of getDownloadVideoPath for music files.
     */
    String getDownloadMusicPath();

    /**
     * The version is returned as a String, not as a typed value.
     */
    String getNvsSdkVersion();

    /**
     *  获取特效支持接口
     * @return
     */
    IXmVideoEffectRenderUnity getShootVideoEffectRenderManager();

    /**
     * view
     * @return
     */
    IDubCameraView getNvsCameraView(Context context);
}
