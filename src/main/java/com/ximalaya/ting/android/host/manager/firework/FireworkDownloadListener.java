/*
 * Handles the result of a firework video download started by AdFireworkPage. A failure is logged
 * and sent to XDCS with the URL and error message. A success is logged, and only a fresh download,
 * not a cache hit, has its cost time recorded against the model's plan id, ad id and name.
 */
package com.ximalaya.ting.android.host.manager.firework;

import com.ximalaya.ting.android.firework.model.AdModel;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.xmutil.Logger;

class FireworkDownloadListener implements IFireworkDownloader.DownloadListener {

    final AdModel model;
    final AdFireworkPage outer;

    FireworkDownloadListener(AdFireworkPage outer, AdModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void onFail(String errorMsg) {
        Logger.log("firework", "firework download onFail " + model.videoUrl); // 下载失败
        XDCSCollectUtil.statErrorToXDCS("Firework", model.videoUrl + ", errorMsg " + errorMsg);
    }

    @Override
    public void onSuccess(long costTime, boolean fromCache) {
        Logger.log("firework", "firework download success " + model.videoUrl); // 下载成功
        if (!fromCache) {
            FireworkDownloadStatistics.recordDownloadTime(model.planId, model.adid, costTime, model.getName());
        }
    }
}
