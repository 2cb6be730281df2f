/*
 * Stores fetched package info into the loader's combined gift data and republishes the whole
 * object through loader.setValue, so observers get the gift list and the package together.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 请求背包信息回调
 */
class PackageInfoCallback implements IDataCallBack<PackageInfo> {

    final BaseGiftLoader loader;

    PackageInfoCallback(BaseGiftLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onSuccess(@Nullable PackageInfo packageInfo) {
        // Requires mGiftInfoCombine to be set already; a null packageInfo is stored as is.
        loader.mGiftInfoCombine.packageInfo = packageInfo;
        XmLogger2.log("GiftPreLoader", "\u80cc\u5305\u793c\u7269\u83b7\u53d6\u6210\u529f");
        loader.setValue(loader.mGiftInfoCombine);
    }

    @Override
    public void onError(int errCode, String error) {
        if (loader.mGiftInfoCombine == null) {
            return;
        }
        // Substitutes an empty PackageInfo only when none is held, so earlier package data is kept
        // and observers always get a non-null packageInfo.
        if (loader.mGiftInfoCombine.packageInfo == null) {
            loader.mGiftInfoCombine.packageInfo = new PackageInfo();
        }
        loader.setValue(loader.mGiftInfoCombine);
    }
}
