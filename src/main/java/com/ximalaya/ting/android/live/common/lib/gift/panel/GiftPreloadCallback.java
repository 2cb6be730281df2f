/*
 * Handles the reply to the gift list preload. Both paths clear loader.mIsRequesting so a new
 * request can start, and both can fall back to the JSON cached in shared preferences under
 * "live_gift_list_combine_for_chat_room". The result then goes to loader.resolveGiftInfo. Only
 * success updates mLastRequestGiftTime.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class GiftPreloadCallback implements IDataCallBack<GiftInfoCombine> {

    final BaseGiftLoader loader;

    GiftPreloadCallback(BaseGiftLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onSuccess(GiftInfoCombine giftInfoCombine) {

        // Stamps the time only on success; onError leaves the last request time unchanged.
        loader.mLastRequestGiftTime = System.currentTimeMillis();
        loader.mIsRequesting = false;
        XmLogger2.log("GiftPreLoader", "preLoad success " + giftInfoCombine);

        // 返回为空时使用缓存数据
        if (giftInfoCombine == null) {
            String giftInfos = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getString("live_gift_list_combine_for_chat_room");
            // Unlike onError, this passes on the parse result even when the cached string is
            // empty.
            giftInfoCombine = GiftInfoCombine.parse(giftInfos);
        }
        loader.resolveGiftInfo(giftInfoCombine);
    }

    @Override
    public void onError(int errCode, String error) {
        loader.mIsRequesting = false;
        XmLogger2.log("GiftPreLoader", "preLoad onError " + errCode + error);
        // 使用缓存解析数据
        String giftInfos = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getString("live_gift_list_combine_for_chat_room");
        // With no cached string, resolveGiftInfo is not called, and the loader keeps whatever it
        // already holds.
        if (!TextUtils.isEmpty(giftInfos)) {
            GiftInfoCombine giftInfoCombine1 = GiftInfoCombine.parse(giftInfos);
            loader.resolveGiftInfo(giftInfoCombine1);
        }
    }
}
