/*
 * Declares a video effect engine. It covers initialization with an Activity and a license
 * callback, beauty, filter and prop settings keyed by string ids, and asset install and download.
 * It also renders each frame from either a GPU texture id or a raw byte array. Teardown goes
 * through destroyWrapper and release.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.shoot;

import android.app.Activity;

import com.ximalaya.ting.android.host.model.nvs.MaterialInfo;
import com.ximalaya.ting.android.host.shoot.ShootCallback;

import java.nio.ByteBuffer;

public interface IXmVideoEffectRenderUnity {
    void init(Activity context, ShootCallback.IDownloadLicenseCallback shootCallback);

    void switchBeautifyOpen(boolean isOpen);

    void setFilterEffect(String packageId);

    /**
     * Values are written as float but read back as double by getBeautyVal under the same tagId.
     */
    void setBeautyVal(String tagId, float value);

    double getBeautyVal(String tagId);

    String getStringVal(String key);

    String getFilterIdInUse();

    void setPropEffect(String packageId);

    int installAssetFile(int materialType, String locate7zUuid, MaterialInfo materialInfo);

    void downloadAssetAndInstall(int materialType, String url,MaterialInfo materialInfo,IDownloadCallback callback);

    void destroyWrapper();

    void release();

    /**
     * The texture overload returns an int, while the byte-array overload of the same name returns
     * a ByteBuffer. Callers pick the path by the kind of source they hold.
     */
    int renderVideoEffect(int sourceTextureId, boolean needLandscape2portrait, int outTexWidth, int outTexHeight, long timeUs, int orientionDegrees, int dispalyDegrees, boolean isTextureOES, int realCameraIndex,boolean emitInput);
    void drawTexture(int textureId,int width,int height,int displayDegree,int winMode);
    /**
     * Takes frame bytes with frameWidth and frameHeight, where the texture overload takes an
     * output texture size instead.
     */
    ByteBuffer renderVideoEffect(byte[] sourceData, boolean needLandscape2portrait, int frameWidth, int frameHeight, long timeUs, int orientionDegrees, int dispalyDegrees, boolean isTextureOES, int realCameraIndex, boolean emitInput);
}
