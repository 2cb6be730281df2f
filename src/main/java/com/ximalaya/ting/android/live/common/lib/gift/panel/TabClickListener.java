/*
 * Handles a tap on a tab of SendGiftDialog. The gift pager jumps to the tapped type, and the ad
 * for that type is shown. Tapping position 2, when the indicator has more than one tab and the
 * loader needs the package, hides that tab's red dot. The same tap has the pager callback clean
 * its own dot and stores false in sp_package_red_point.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.live.common.view.widget.LiveTabIndicator;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

class TabClickListener implements LiveTabIndicator.ITabClickListener {

    final SendGiftDialog dialog;
    final String[] tabNames;
    /**
     * Raw list indexed by the same position as tabNames. The tapped element is cast to
     * CommonGiftPage.PageItemInfo.
     */
    final List typeList;

    TabClickListener(SendGiftDialog dialog, String[] tabNames, List typeList) {
        this.dialog = dialog;
        this.tabNames = tabNames;
        this.typeList = typeList;
    }

    @Override
    public void onTabClicked(int viewId, int position) {
        // Bounds are checked against tabNames only, so typeList must have at least as many
        // entries.
        if (position < 0 || position >= tabNames.length) return;
        // switch to current pager seat
        if (dialog.mGiftPage != null) {
            dialog.mGiftPage.setCurrentItemByTypePosition(position, true);
        }
        dialog.showCurrentTypeAd((CommonGiftPage.PageItemInfo) typeList.get(position));

        // Uses the same size and package checks as RedPointObserver, but hides the dot because the
        // user is now on that tab.
        if (2 == position&& 1 < dialog.mTabIndicator.getSize()
                && dialog.mGiftLoader.isNeedPackage()) {
            XmLogger2.debug( "SendGiftDialog","needRedPoint4  no show = " + SharedPreferencesUtil.getInstance(dialog.getContext()).
                    getBoolean("sp_package_red_point") + "  mTabIndicator.getSize()=" + dialog.mTabIndicator.getSize()
                    + "     mGiftLoader.isNeedPackage()" + dialog.mGiftLoader.isNeedPackage());
            dialog.mTabIndicator.setRedPointVisible(2, false);
            // mIsKSongRedPointUpdate is reset only when a pager callback exists to clean its dot.
            if (dialog.mGiftPagerOperationCallback != null) {
                dialog.mIsKSongRedPointUpdate = false;
                dialog.mGiftPagerOperationCallback.cleanRedPoint();
            }
            SharedPreferencesUtil.getInstance(dialog.getContext()).
                    saveBoolean("sp_package_red_point", false);
        }
    }
}
