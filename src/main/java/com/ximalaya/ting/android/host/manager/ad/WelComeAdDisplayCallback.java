/*
 * Image callback for the welcome ad. A null bitmap evicts the URL from the download cache. With a
 * bitmap and a current ad, it lays out the image view, shows the bitmap only while the activity is
 * alive, then signals the optional callback and the manager's onAdReady. Every other case skips to
 * main.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.manager.ImageManager;

class WelComeAdDisplayCallback implements ImageManager.DisplayCallback{

    final WelcomeAdManager manager;

    final IHandleOk callback;

    WelComeAdDisplayCallback(WelcomeAdManager manager, IHandleOk callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap loadedBitmap) {

        if (loadedBitmap == null) {
            //图片加载失败，删除下载缓存
            ImageManager.from(BaseApplication.getMyApplicationContext()).deleteBitmapFromDownloadCache(s);
        }

        // A loaded bitmap with no current ad also ends in skipToMain.
        if (loadedBitmap != null && manager.currentAd != null) {
            manager.setAdViewLayout(manager.currentAd.getShowstyle(), manager.adImage);

            //防止在退出启动页后图片才返回
            Activity activity = manager.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                manager.showBitmapAd(loadedBitmap, manager.currentAd);
            }

            // Readiness is signalled even when the activity has already finished and nothing was
            // shown.
            if (callback != null) {
                callback.onReady();
            }
            manager.onAdReady();
        } else {
            manager.skipToMain();
        }
    }

}
