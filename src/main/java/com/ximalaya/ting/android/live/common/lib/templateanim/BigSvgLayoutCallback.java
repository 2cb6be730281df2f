/*
 * Links a CommonBigSvgForSomeReasonLayout to the animation callbacks. On start the layout is
 * shown, with its header and caption only when msgText is non-empty. After a stop or a failure it
 * is hidden and asked to play the next queued message.
 */
package com.ximalaya.ting.android.live.common.lib.templateanim;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.live.common.lib.gift.anim.SuperGiftLayout;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

class BigSvgLayoutCallback implements SuperGiftLayout.ISuperGiftCallback {

	final CommonBigSvgForSomeReasonLayout layout;

	BigSvgLayoutCallback(CommonBigSvgForSomeReasonLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onStart(long giftId) {
		layout.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(layout.msgText)) {
			layout.setHeaderVisible(true);
			layout.sendTipView.setText(layout.msgText);
		} else {
			layout.setHeaderVisible(false);
		}
	}

	@Override
	public void onFail(GiftShowTask task) {
		layout.setHeaderVisible(false);
		layout.setVisibility(View.GONE);
		layout.playNextSvg();
	}

	@Override
	public void onStop(long giftId) {
		layout.setVisibility(View.GONE);
		layout.playNextSvg();
	}
}
