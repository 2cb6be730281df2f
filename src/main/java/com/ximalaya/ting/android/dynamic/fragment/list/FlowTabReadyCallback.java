/*
 * After the fragment's animation, turns each fetched tab model into a DynamicItemFragment holder
 * carrying the tab id and appends it to tabHolders. It also saves a display-name-to-id map to
 * shared preferences, then builds the pager and marks loading complete.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.os.Bundle;

import com.ximalaya.ting.android.dynamic.model.HomeTabListModel;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.List;

class FlowTabReadyCallback implements IHandleOk {
        final FlowTabListCallback owner;
        final List models;

        FlowTabReadyCallback(FlowTabListCallback owner, List models) {
            this.owner = owner;
            this.models = models;
        }

        @Override
        public void onReady() {
            // Stops before touching holders or preferences if the fragment can no longer update
            // its UI.
            if (!owner.fragment.canUpdateUi()) {
                return;
            }

            if (models != null) {
                // The linked map keeps list order; a repeated display name keeps its first
                // position but takes the later id, so names A, B, A with ids 1, 2, 3 save A=3,
                // B=2.
                LinkedHashMap<String, String> TabsMap = new LinkedHashMap<>();
                for (Object object : models) {
                    HomeTabListModel model = (HomeTabListModel) object;
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_home_tab_id", model.id);
                    owner.fragment.tabHolders.add(new TabCommonAdapter.FragmentHolder(DynamicItemFragment.class, model.displayName, bundle));
                    TabsMap.put(model.displayName, String.valueOf(model.id));
                }
                SharedPreferencesUtil.getInstance(owner.fragment.mContext).saveHashMap("home_tab_info", TabsMap);
            }

            // Also runs for a null list, building the pager from any holders already present.
            owner.fragment.setupPager();
            owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);

        }
    }
