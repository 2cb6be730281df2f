/*
 * Reports ad shows for a list of ads, and does nothing while the network is down. For each ad it
 * does one of three things: fires third-party show pings, skips them for the three completion or
 * close log types, or, for product-manager style, rewrites the ad id and position name. It then
 * converts the ad into a collect record. All records go to statOnlineAd as one ordered batch, and
 * only the loading position gets a failure callback. The single reportModel is mutated per ad, so
 * each record reflects the model as earlier steps left it.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.ad.AdCollectData;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class AdReportTask implements Runnable {

    final Context context;

    final AdReportModel reportModel;

    final ArrayList advertList;

    AdReportTask(Context context, AdReportModel reportModel, ArrayList advertList) {
        this.context = context;
        this.reportModel = reportModel;
        this.advertList = advertList;
    }

    @Override
    public void run() {
        if (NetworkType.isNetworkConnected(context)) {
            AdManager.trimAdReportModel(reportModel);
            int position = 0;
            Map records = new LinkedHashMap();
            // Captured once, so the _new suffix and the focus test use the original name rather
            // than one an earlier ad already suffixed.
            String positionName = reportModel.getPositionName();
            for (Advertis advertis : (ArrayList<Advertis>) advertList) {
                if (advertis == null) {
                    continue;
                }
                if (advertis instanceof BannerModel && ((BannerModel) advertis).getNewUserBannerModel() != null)
                    continue;

                if ("soundComplete".equals(reportModel.getLogType()) || "tingClose".equals(reportModel.getLogType())
                        || "videoComplete".equals(reportModel.getLogType())) {
                    // 这些类型不做第三方上报
                } else if (!reportModel.isProductManagerStyle()) {
                    // 第三方上报
                    if (advertis.getShowUrls() != null) {
                        for (String showUrl : advertis.getShowUrls()) {
                            // Ad type 5 is pinged with the WebView user agent; other types go
                            // through the shared stat util.
                            if (advertis.getAdtype() == 5) {// inmobi广告样式
                                CommonRequestM.pingInmobi(showUrl, DeviceUtil.getUserAgentByWebView(context));
                            } else {
                                ThirdAdStatUtil.getInstance(context).sendStatRequest(showUrl);
                            }
                        }
                    }

                    if (advertis.getThirdShowStatUrls() != null) {
                        for (String showUrl : advertis.getThirdShowStatUrls()) {
                            ThirdAdStatUtil.getInstance(context).sendStatRequest(showUrl);
                        }
                    }

                    AdManager.updateAdIdFromThirdAd(advertis);
                    ThirdAdStatUtil.getInstance(context).sendStatRequest(advertis.getThirdStatUrl());
                } else {
                    if ("focus".equals(positionName)) {
                        // Focus ads report the negated id, e.g. 1234 becomes -1234; every other
                        // position reports -2.
                        reportModel.setAdid(advertis.getAdid() * -1);// adid变为负数
                    }else {
                        reportModel.setAdid(-2);
                    }

                    reportModel.setPositionName(positionName + "_new");
                }

                //如果没有设置过frames 重新设置为当前坐标点
                if (reportModel.getFrames() <= 0) {
                    reportModel.setFrames(position);
                }
                AdCollectData adCollectData = AdManager.thirdAdToAdCollect(context, advertis, reportModel);
                // A LinkedHashMap keeps report order. Only the keys matter, and records that are
                // equal under AdCollectData's equals collapse into one.
                records.put(adCollectData, "");
                reportModel.setFrames(0);
                // cate_list ads all share index 0.
                if(!"cate_list".equals(reportModel.getPositionName())){
                    position++;
                }
            }

            IDataCallBack callBack = null;
            if ("loading".equals(reportModel.getPositionName())) {
                callBack = new AdStatCallback(this, records);
            }
            CommonRequestM.statOnlineAd(records.keySet(), callBack);
        }
    }
}
