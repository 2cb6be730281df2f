/*
 * Decides whether SendGiftDialog marks tab position 2 when package red-point data changes. The dot
 * is shown only if the data asks for it, sp_package_red_point is still true, the indicator has
 * more than one tab and the gift loader needs the package. Once the dot is shown, the preference
 * is set to false so later changes do not show it again from the same flag.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class RedPointObserver implements Observer<PackageInfo.RedPoint> {

    final SendGiftDialog dialog;

    RedPointObserver(SendGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(@Nullable PackageInfo.RedPoint redPoint) {
        // A null redPoint logs as false.
        LiveHelper.Logger2.log("loadGift", "onChanged=" + (redPoint != null && redPoint.showRedPoint));
        // The conditions short-circuit in order, so a null redPoint never reaches the preference,
        // tab or loader lookups.
        boolean needRedPoint = redPoint != null && redPoint.showRedPoint &&
                SharedPreferencesUtil.getInstance(dialog.getContext()).
                        getBoolean("sp_package_red_point") && 1 < dialog.mTabIndicator.getSize()
                && dialog.mGiftLoader.isNeedPackage();
        if (needRedPoint) {
            XmLogger2.debug("SendGiftDialog", "needRedPoint1  value = " + SharedPreferencesUtil.getInstance(dialog.getContext()).
                    getBoolean("sp_package_red_point") + "  mTabIndicator.getSize()=" + dialog.mTabIndicator.getSize()
                    + "     mGiftLoader.isNeedPackage()" + dialog.mGiftLoader.isNeedPackage() + "  mTabIndicator.getCurrentPosition()=" + dialog.mTabIndicator.getCurrentPosition());
            // If position 2 is already the current tab, nothing is marked and the preference stays
            // true, so a later change can still show the dot.
            if (2 != dialog.mTabIndicator.getCurrentPosition()) {
                dialog.mTabIndicator.setRedPointVisible(2, true);
                SharedPreferencesUtil.getInstance(dialog.getContext()).saveBoolean("sp_package_red_point", false);
            }
        }
    }
}
