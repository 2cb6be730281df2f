package com.ximalaya.ting.android.zone;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

/**
 * Handles the first load of the zone list: the data is cached before it is rendered, and only
 * while the UI can still be updated.
 */
class HomeZoneLoadCallback implements IDataCallBack<HomeZoneList> {
    final HomeZoneTab tab;

    HomeZoneLoadCallback(HomeZoneTab tab) {
        this.tab = tab;
    }

    @Override
    public void onSuccess(@Nullable HomeZoneList object) {
        // Cleared even when the UI is gone, so the flag never stays set after the request ends.
        this.tab.loading = false;
        if (this.tab.canUpdateUi()) {
            this.tab.cacheZonesAsync(object);
            this.tab.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            this.tab.renderZones(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!this.tab.canUpdateUi()) {
            this.tab.loading = false;
        } else if (this.tab.zoneModel == null || this.tab.zoneModel.getZoneSize() <= 0) {
            // With no zones on screen the cached list is shown instead; its callback clears the
            // loading flag and shows the error page when there is no cache either.
            this.tab.loadZoneList();
        } else {
            // Zones already shown stay; the error only surfaces as a toast.
            this.tab.loading = false;
            CustomToast.showToast(message);
            this.tab.refreshView.onRefreshComplete(false);
            this.tab.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }
}
