/*
 * Applies a fetched rank list to the header's three rank images. Up to the first three entries are
 * bound in order through bindRankInfo, unused images are hidden, and onFavoriteStateChanged is
 * called after binding.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RankDetailCallback implements IDataCallBack<RankDetail> {

	final EntHeaderComponent headerComponent;

	RankDetailCallback(EntHeaderComponent headerComponent) {
		this.headerComponent = headerComponent;
	}

	@Override
	public void onSuccess(@Nullable RankDetail rankDetail) {
		// A null result or empty list hides all three images even when the fragment cannot update
		// its UI, since that check comes later.
		if (rankDetail == null || ToolUtil.isEmptyCollects(rankDetail.list)) {
			UIStateUtil.hideViews(headerComponent.rankFirstImage, headerComponent.rankSecondImage, headerComponent.rankThirdImage);
		} else {
			if (headerComponent.fragment != null && headerComponent.fragment.canUpdateUi()) {
				int size = rankDetail.list.size();
				// For example, two entries bind the first and second images and hide the third;
				// five entries bind the first three and ignore the rest.
				if (size == 1) {
					headerComponent.bindRankInfo(headerComponent.rankFirstImage, rankDetail.list.get(0));
					UIStateUtil.hideViews(headerComponent.rankSecondImage, headerComponent.rankThirdImage);
				} else if (size == 2) {
					headerComponent.bindRankInfo(headerComponent.rankFirstImage, rankDetail.list.get(0));
					headerComponent.bindRankInfo(headerComponent.rankSecondImage, rankDetail.list.get(1));
					UIStateUtil.hideViews(headerComponent.rankThirdImage);
				} else if (size >= 3) {
					headerComponent.bindRankInfo(headerComponent.rankFirstImage, rankDetail.list.get(0));
					headerComponent.bindRankInfo(headerComponent.rankSecondImage, rankDetail.list.get(1));
					headerComponent.bindRankInfo(headerComponent.rankThirdImage, rankDetail.list.get(2));
				}
				headerComponent.onFavoriteStateChanged();
			}
		}
	}

	@Override
	public void onError(int i, String s) {
	}
}
