/*
 * Rebuilds the fragment's categories from the response requested by AddBgMusicCategoryRequester. A
 * non-empty list is placed after two local entries, "我的" with id -1 and "热门" with id -2. Then the
 * grid, tabs and pager are refreshed, the default category is selected and the first tab is
 * bolded. Missing or empty data resets the categories, and an error defers its handling until the
 * fragment's animation is done. Nothing happens once the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.music.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.live.BgMusicCategory;
import com.ximalaya.ting.android.music.data.model.BgMusicCategoryRespList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BgMusicCategoryCallback implements IDataCallBack<BgMusicCategoryRespList> {
    final AddBgMusicCategoryRequester requester;

    BgMusicCategoryCallback(AddBgMusicCategoryRequester addBgMusicCategoryRequester) {
        this.requester = addBgMusicCategoryRequester;
    }

    @Override
    public void onSuccess(@Nullable BgMusicCategoryRespList bgMusicCategoryRespList) {
        if (this.requester.fragment.canUpdateUi()) {
            if (bgMusicCategoryRespList == null || bgMusicCategoryRespList.getCategories() == null || bgMusicCategoryRespList.getCategories().size() == 0) {
                this.requester.fragment.resetCategories();
                return;
            }
            AddBgMusicFragment callback = this.requester.fragment;
            // The list is cleared first, so a repeated response replaces the categories instead of
            // adding them again.
            callback.categories.clear();
            BgMusicCategory myMusicCategory = new BgMusicCategory(-1);
            myMusicCategory.setName("我的");
            BgMusicCategory hotMusicCategory = new BgMusicCategory(-2);
            hotMusicCategory.setName("热门");
            callback.categories.add(myMusicCategory);
            callback.categories.add(hotMusicCategory);
            callback.categories.addAll(bgMusicCategoryRespList.getCategories());
            // The grid adapter is refreshed only while the pull-down drawer is showing, but the
            // tabs and pager are always refreshed.
            if (callback.pullDownDrawer.isShowing()) {
                callback.categoryGridAdapter.notifyDataSetChanged();
            }
            callback.categoryTabs.notifyDataSetChanged();
            callback.categoryPagerAdapter.notifyDataSetChanged();
            this.requester.fragment.categoryTabs.postDelayed(new AddBgMusicInvalidateTask(this), 200);
            int defaultIndex = this.requester.fragment.getDefaultCategoryIndex();
            this.requester.fragment.categoryPager.setCurrentItem(defaultIndex);
            // Index 0 is bolded whatever default index the pager was just moved to.
            this.requester.fragment.setTabBold(0, true);
        }
    }

    @Override
    public void onError(int i, String str) {
        if (this.requester.fragment.canUpdateUi()) {
            this.requester.fragment.doAfterAnimation(new AddBgMusicReadyHandler(this));
        }
    }
}
