package com.ximalaya.ting.android.live.hall.view.gift;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.live.common.lib.gift.panel.CommonGiftPage;
import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GiftGridPagerAdapter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GiftListHolder;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

import java.util.List;

/**
 * Gift page that merges the coin tab from the coin loader into the normal gift data before the
 * base page parses it.
 */
public class ConchUGCGiftPage extends CommonGiftPage {

    protected MutableLiveData<GiftInfoCombine> mUGCGiftData;
    protected UGCCoinGiftLoader mUGCCoinGiftLoader;
    protected GiftInfoCombine mCoinGiftInfoCombine;
    protected GiftInfoCombine mGiftInfoCombine;
    protected IOptionCallback mCopyOptionCallback;


    /**
     * The callback is also kept here so onDataLoaded can receive the merged data.
     */
    public ConchUGCGiftPage(Activity activity, ViewGroup container, UGCCoinGiftLoader giftLoader, IOptionCallback callback , int dialogType, boolean useNewSkin) {
        super(activity, container, callback, dialogType, useNewSkin);
        mUGCCoinGiftLoader = giftLoader;
        mCopyOptionCallback = callback;
    }


    @Override
    public void initPager() {
        super.initPager();
        mUGCGiftData = mUGCCoinGiftLoader.updateGiftListEnableCache();
        mUGCGiftData = mUGCCoinGiftLoader.getGiftInfoCombineLiveData();
        // Each coin-list change re-runs the merge with the last normal data, so the coin tab
        // appears whichever list arrives first.
        mUGCGiftData.observe(getLifecycleOwner(), new Observer<GiftInfoCombine>() {
            @Override
            public void onChanged(GiftInfoCombine giftInfoCombine) {
                mCoinGiftInfoCombine = giftInfoCombine;
                parseCombineDataAsync(mGiftInfoCombine);
            }
        });
    }


    @Override
    protected GiftGridPagerAdapter newGridViewPagerAdapter2(List<GiftListHolder> holders, int dialogType, boolean useNewSkin2) {
        return new ConchGiftViewPagerAdapter(holders, dialogType, useNewSkin2);
    }

    @Override
    protected void parseCombineDataAsync(GiftInfoCombine combine) {
        // Stored so a later coin update can rebuild from it. Only the first tab of the first coin
        // category is merged.
        mGiftInfoCombine = combine;
        GiftInfoCombine.CategoryGift categoryGift = null;
        GiftInfoCombine.CategoryGift.TabGift coinTabGift = null;
        if (mCoinGiftInfoCombine != null
                && mCoinGiftInfoCombine.categoryGifts != null
                && mCoinGiftInfoCombine.categoryGifts.size() > 0) {
            categoryGift = mCoinGiftInfoCombine.categoryGifts.get(0);
        }

        if (categoryGift != null &&
                categoryGift.tabGifts != null &&
                categoryGift.tabGifts.size() > 0) {
            coinTabGift = categoryGift.tabGifts.get(0);
        }

        // merge the coin gift tab into the first category of the normal gift data
        if (coinTabGift != null && combine != null && combine.categoryGifts != null && combine.categoryGifts.size() > 0) {
            GiftInfoCombine.CategoryGift categoryGift1 = combine.categoryGifts.get(0);
            if (categoryGift1 != null && categoryGift1.tabGifts != null) {
                // A tab of type 1000 already present means an earlier parse merged it. Adding
                // again would duplicate the tab and its batch options.
                boolean hasCoinTab = false;
                for (GiftInfoCombine.CategoryGift.TabGift tabGift : categoryGift1.tabGifts) {
                    if (tabGift.tabType == 1000) {
                        hasCoinTab = true;
                        break;
                    }
                }

                if (!hasCoinTab) {
                    categoryGift1.tabGifts.add(coinTabGift);
                    // Both customBatchInfos lists must be non-null here.
                    combine.customBatchInfos.addAll(mCoinGiftInfoCombine.customBatchInfos);
                }

                // Tab names for types 1 and 1000 are rewritten on every parse.
                for (GiftInfoCombine.CategoryGift.TabGift tabGift : categoryGift1.tabGifts) {
                    if (tabGift.tabType == 1) {
                        tabGift.tabName = "喜钻礼物";
                    } else if (tabGift.tabType == 1000) {
                        tabGift.tabName = "金币礼物";
                    }
                }

            }
        }

        // The base parse and the callback run even when nothing was merged, including with null
        // data.
        super.parseCombineDataAsync(combine);
        if (mCopyOptionCallback != null) {
            mCopyOptionCallback.onDataLoaded(combine);
        }
    }
}
