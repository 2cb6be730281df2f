/*
 * Handles the category list response for the background-music screen. On success it rebuilds the
 * fragment's category list and refreshes the indicator, the pager and, if it is showing, the
 * drawer adapter. A null or empty response, or an error, falls back to resetCategories, and the
 * error path is deferred through doAfterAnimation. Both paths do nothing once the fragment can no
 * longer update its UI.
 */
package com.ximalaya.ting.android.music.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.live.BgMusicCategory;
import com.ximalaya.ting.android.music.data.model.BgMusicCategoryRespList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CategoryLoadCallback implements IDataCallBack<BgMusicCategoryRespList> {
        final CategoryRequestCallback owner;

        CategoryLoadCallback(CategoryRequestCallback categoryRequestCallback) {
            this.owner = categoryRequestCallback;
        }

        @Override
        public void onSuccess(@Nullable BgMusicCategoryRespList categories) {
            if (this.owner.fragment.canUpdateUi()) {
                if (categories == null || categories.getCategories() == null || categories.getCategories().size() == 0) {
                    this.owner.fragment.resetCategories();
                    return;
                }
                // The list is rebuilt from scratch: two fixed entries with ids -1 and -2 always
                // take positions 0 and 1, and server categories follow from position 2.
                this.owner.fragment.categories.clear();
                BgMusicCategory myCategory = new BgMusicCategory(-1);
                myCategory.setName("我的");
                BgMusicCategory hotCategory = new BgMusicCategory(-2);
                hotCategory.setName("热门");
                this.owner.fragment.categories.add(myCategory);
                this.owner.fragment.categories.add(hotCategory);
                this.owner.fragment.categories.addAll(categories.getCategories());
                if (this.owner.fragment.pullDownDrawer.isShowing()) {
                    this.owner.fragment.categoryAdapter.notifyDataSetChanged();
                }
                this.owner.fragment.categoriesIndicator.notifyDataSetChanged();
                this.owner.fragment.categoryPagerAdapter.notifyDataSetChanged();
                this.owner.fragment.categoriesIndicator.invalidate();
                int index = this.owner.fragment.getCurrentCategoryIndex();
                // Reselects the page from getCurrentCategoryIndex, because the positions changed
                // in the rebuild.
                this.owner.fragment.viewPager.setCurrentItem(index);
            }
        }

        @Override
        public void onError(int code, String message) {
            if (this.owner.fragment.canUpdateUi()) {
                this.owner.fragment.doAfterAnimation(new EmptyStateCallback(this));
            }
        }
    }
