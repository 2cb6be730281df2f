/*
 * Handles the result of using a package item. Success shows a toast only for items with type 2 and
 * a subType other than 1, then refreshes package info through the loader. Errors show the server
 * message and refresh only on code 1009.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.CommonResponse;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ItemUseCallback implements IDataCallBack<CommonResponse> {

    final BaseGiftLoader loader;
    final PackageInfo.Item item;

    ItemUseCallback(BaseGiftLoader loader, PackageInfo.Item item) {
        this.loader = loader;
        this.item = item;
    }


    @Override
    public void onSuccess(@Nullable CommonResponse commonResponse) {
        if (2 == item.type &&
                1 != item.subType
        ) {
            CustomToast.showSuccessToast("\u4f7f\u7528\u6210\u529f");
        }
        loader.updatePackageInfo();
    }

    @Override
    public void onError(int i, final String s) {
        CustomToast.showFailToast(s);

        // For any other error code the package data is left as it was.
        if (i == 1009) {
            loader.updatePackageInfo(); // 错误码 1009 时刷新背包信息
        }
    }
}
