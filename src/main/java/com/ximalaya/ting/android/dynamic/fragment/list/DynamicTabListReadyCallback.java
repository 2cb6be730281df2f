/*
 * Runs after the fragment's animation to turn each fetched tab model into a DynamicItemFragment
 * holder. Each holder is appended to the fragment's fragmentHolders, and then the pager is built
 * and page loading is marked complete.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.os.Bundle;

import com.ximalaya.ting.android.dynamic.model.HomeTabListModel;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;

import java.util.LinkedHashMap;
import java.util.List;

class DynamicTabListReadyCallback implements IHandleOk {
        final DynamicTabListCallback owner;
        final List models;

        DynamicTabListReadyCallback(DynamicTabListCallback owner, List models) {
            this.owner = owner;
            this.models = models;
        }

        @Override
        public void onReady() {
            // Returning here adds no holders and skips setupPager and the completion call.
            if (!owner.fragment.canUpdateUi()) {
                return;
            }

            // A null list still reaches setupPager, which then works with whatever holders the
            // fragment already has.
            if (models != null) {
                LinkedHashMap TabsMap = new LinkedHashMap();
                for (Object object : models) {
                    HomeTabListModel model = (HomeTabListModel) object;
                    Bundle bundle = new Bundle();
                    // The flag is true only for the model whose display name equals the literal
                    // compared here.
                    bundle.putBoolean("key_is_followed", model.displayName.equals("关注"));
                    owner.fragment.fragmentHolders.add(new TabCommonAdapter.FragmentHolder(DynamicItemFragment.class, model.displayName, bundle));
                    TabsMap.put(model.displayName, String.valueOf(model.id));
                }
            }

            owner.fragment.setupPager();
            owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);

        }
    }
