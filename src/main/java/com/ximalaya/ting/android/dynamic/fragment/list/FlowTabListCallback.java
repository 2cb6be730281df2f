/*
 * Handles the tab list request for FlowParentFragemnt. A success hands the list to
 * FlowTabReadyCallback once the fragment's animation is done. A failure loads the cached tabs
 * instead.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.model.HomeTabListModel;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class FlowTabListCallback implements IDataCallBack<List<HomeTabListModel>> {
        final FlowParentFragemnt fragment;

        FlowTabListCallback(FlowParentFragemnt fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(@Nullable final List<HomeTabListModel> object) {
            fragment.doAfterAnimation(new FlowTabReadyCallback(this, object));
        }

        @Override
        public void onError(int i, String s) {
            // Nothing is shown or loaded once the fragment cannot update its UI.
            if (!fragment.canUpdateUi()) {
                return;
            }
            CustomToast.showDebugFailToast(s);
            fragment.loadCachedTabs();
            // Reported OK after the cached tabs are loaded, so an error still ends the loading
            // state.
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }
