/*
 * Handles the category list loaded for DecorateCenterFragment and writes straight into that
 * fragment's shared fields. On the first successful load it stores the categories, builds the
 * category adapter, creates one child page per category and selects the requested initial tab. On
 * later loads it only copies the new counts onto the categories already shown. An empty first
 * result shows the no-content state, and a failure before any adapter exists shows the
 * network-error state. RecentItemUsedListener reaches the fragment through this callback to adjust
 * counts afterwards.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.common.decorate.adapter.DecorateCategoryAdapter;
import com.ximalaya.ting.android.live.common.decorate.adapter.DecorateFragmentPagerAdapter;
import com.ximalaya.ting.android.live.common.decorate.model.DecorateCategory;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;

class CategoryLoadCallback implements IDataCallBack<List<DecorateCategory>> {
    final DecorateCenterFragment fragment;

    CategoryLoadCallback(DecorateCenterFragment centerFragment) {
        this.fragment = centerFragment;
    }

    @Override
    public void onSuccess(@Nullable List<DecorateCategory> bases) {
        // If the fragment can no longer update its UI, or the result is null, nothing is changed
        // and no loading-completed state is reported.
        if (this.fragment.canUpdateUi() && bases != null) {
            // An existing adapter means the pages were already built, so only counts are
            // refreshed. Categories missing from the new result keep their old count, and if a
            // type appears twice in the result, the later entry's count wins.
            if (this.fragment.categoryAdapter != null) {
                for (DecorateCategory m : bases) {
                    for (DecorateCategory baseModel : this.fragment.categories) {
                        if (m.type == baseModel.type) {
                            baseModel.count = m.count;
                        }
                    }
                }
                this.fragment.categoryAdapter.notifyDataSetChanged();
                this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            } else if (bases.size() <= 0) {
                this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            } else {
                this.fragment.categories = bases;
                DecorateCenterFragment decorateCenterFragment = this.fragment;
                decorateCenterFragment.categoryAdapter = new DecorateCategoryAdapter(decorateCenterFragment.mContext, bases, this.fragment.footerView);
                this.fragment.categoryList.setAdapter(this.fragment.categoryAdapter);
                this.fragment.fragments = new ArrayList();
                for (DecorateCategory category : bases) {
                    BaseDecorateFragment fragment;
                    // Type 0 gets the recent page, wired so that using an item adjusts the counts.
                    // Types 1, 2 and 4 get the scan, medal and mounts pages, and any other type,
                    // including 3, gets the generic page.
                    switch (category.type) {
                        case 0:
                            RecentDecorateFragment fr = new RecentDecorateFragment();
                            fr.setOnItemUsedListener(new RecentItemUsedListener(this));
                            fragment = fr;
                            break;
                        case 1:
                            fragment = new ScanDecorateFragment();
                            break;
                        case 2:
                            fragment = new MedalDecorateFragment();
                            break;
                        case 4:
                            fragment = new MountsDecorateFragment();
                            break;
                        default:
                            fragment = new OtherDecorateFragment();
                            break;
                    }
                    // The category type serves as the page id that the initialTab search below
                    // compares against.
                    fragment.setCategoryId(category.type);
                    this.fragment.fragments.add(fragment);
                }
                this.fragment.viewPager.setAdapter(new DecorateFragmentPagerAdapter(this.fragment.getChildFragmentManager(), this.fragment.fragments));
                // The limit equals the page count, so every page stays alive; for example, five
                // categories give a limit of 5.
                this.fragment.viewPager.setOffscreenPageLimit(this.fragment.fragments.size());
                // -1 means no tab was requested. If no page id matches, the selection is left as
                // it is.
                if (DecorateCenterFragment.initialTab != -1) {
                    for (int idx = 0; idx < this.fragment.fragments.size(); idx++) {
                        if (((BaseDecorateFragment) this.fragment.fragments.get(idx)).categoryId == DecorateCenterFragment.initialTab) {
                            // The break sits inside this check, so if the adapter or pager is null
                            // the loop keeps scanning without selecting anything.
                            if (!(this.fragment.categoryAdapter == null || this.fragment.viewPager == null)) {
                                this.fragment.categoryAdapter.setSelectedPosition(idx);
                                this.fragment.viewPager.setCurrentItem(idx);
                                break;
                            }
                        }
                    }
                }
                this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        // Once a first load has succeeded, later errors are ignored so the pages already shown
        // stay in place.
        if (this.fragment.categoryAdapter == null) {
            this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
