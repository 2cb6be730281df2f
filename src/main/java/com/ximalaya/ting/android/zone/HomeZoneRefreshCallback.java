/*
 * Handles the result of a zone list refresh. Both paths clear the tab's loading flag, and while
 * the tab can update its UI they end the pull-to-refresh. A success renders the new list. A
 * failure shows the network error page only when no zones are on screen.
 */
package com.ximalaya.ting.android.zone;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

class HomeZoneRefreshCallback implements IDataCallBack<HomeZoneList> {
    final HomeZoneTab tab;

    HomeZoneRefreshCallback(HomeZoneTab tab) {
        this.tab = tab;
    }

    @Override
    public void onSuccess(@Nullable HomeZoneList object) {
        // Cleared before the canUpdateUi check, so a tab that can no longer update stays unmarked
        // as loading.
        this.tab.loading = false;
        if (this.tab.canUpdateUi()) {
            this.tab.refreshView.onRefreshComplete(false);
            this.tab.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            this.tab.renderZones(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.tab.loading = false;
        if (this.tab.canUpdateUi()) {
            // When zones are already shown, a failed refresh keeps them on screen and only ends
            // the refresh.
            if (this.tab.zoneModel == null || this.tab.zoneModel.getZoneSize() <= 0) {
                this.tab.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            }
            this.tab.refreshView.setNoMoreText(" ");
            this.tab.refreshView.onRefreshComplete(false);
        }
    }
}
