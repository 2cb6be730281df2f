/*
 * Handles the tab list request for DynamicTabFragment. A success defers tab setup until the
 * fragment's animation finishes, via DynamicTabListReadyCallback. A failure falls back to
 * loadTabs.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.model.HomeTabListModel;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class DynamicTabListCallback implements IDataCallBack<List<HomeTabListModel>> {
        final DynamicTabFragment fragment;

        DynamicTabListCallback(DynamicTabFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(@Nullable final List<HomeTabListModel> object) {
            fragment.doAfterAnimation(new DynamicTabListReadyCallback(this, object));
        }

        @Override
        public void onError(int i, String s) {
            // Once the fragment can no longer update its UI, no toast, load or completion runs.
            if (!fragment.canUpdateUi()) {
                return;
            }
            CustomToast.showDebugFailToast(s);
            fragment.loadTabs();
            // The page is still marked loaded OK after an error, once the fallback tabs are in
            // place.
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }
