/*
 * Observes the package red-point state and, when it asks to show the red point, saves true under
 * "sp_package_red_point" with the application context. False is never written, so a false or null
 * value leaves the saved flag as it was.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class RedPointSaveObserver implements Observer<PackageInfo.RedPoint> {

    final CommonGiftPage page;

    RedPointSaveObserver(CommonGiftPage page) {
        this.page = page;
    }

    @Override
    public void onChanged(@Nullable PackageInfo.RedPoint aBoolean) {
        // Logs the effective flag, which is false for a null value.
        LiveHelper.Logger2.log("loadGift", "onChanged=" + (aBoolean != null && aBoolean.showRedPoint));
        if (aBoolean != null && aBoolean.showRedPoint) {
            SharedPreferencesUtil.getInstance(page.mActivity.getApplicationContext()).saveBoolean("sp_package_red_point", true);
        }
    }
}
