/*
 * Exposes methods to page JavaScript through @JavascriptInterface, so the web game can close the
 * dialog or ask for a gift to be sent. sendGifts parses a JSON string and branches on roomType.
 * Any parse or call failure is caught and reported to XDCS together with the raw JSON.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;

import org.json.JSONObject;

class PenguinJsBridge {

    final PenguinFullScreenWebViewDialogFragment fragment;

    PenguinJsBridge(PenguinFullScreenWebViewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void quitGame() {
        fragment.dismiss();
    }


    @JavascriptInterface
    public void sendGifts(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            // optInt returns 0 when roomType is missing, so a payload without it takes the
            // gift-send branch.
            int roomType = jsonObject.optInt("roomType");
            if (roomType == 0) {
                int giftNumber = jsonObject.optInt("amount");
                // With no selected gift the id sent is 0, and a missing amount likewise becomes 0.
                long giftId = fragment.selectedGift != null ? fragment.selectedGift.getId() : 0;
                fragment.sendGift(giftId, giftNumber);
                return;
            }else if(roomType == 3){
                fragment.dismiss();
                if (fragment.giftPanelCallBack != null) {
                    fragment.giftPanelCallBack.showGiftPanel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String netWorkDetailStr = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
            String dnsStr = NetworkUtils.getDnsStr();
            String errorLog = new StringBuilder().append("SendGift_SlowTimeLog").append("| Type: android").append("| responseTime :")
                    .append("| NetWorkInfo: ").append(TextUtils.isEmpty(netWorkDetailStr) ? "" : netWorkDetailStr)
                    .append("| DNS: ").append(TextUtils.isEmpty(dnsStr) ? "" : dnsStr)
                    .append(" sendGifts json:").append(param == null ? "" : param).toString();
            XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", errorLog);
        }
    }

}
