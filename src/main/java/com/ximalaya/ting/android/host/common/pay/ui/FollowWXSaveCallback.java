/*
 * Reports the outcome of a save request as a toast on the fragment's activity. True shows 保存完成
 * (save complete) and false shows 保存失败,请重试 (save failed, please retry).
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FollowWXSaveCallback implements IDataCallBack<Boolean> {
	final FollowWXDialogFragment fragment;

	FollowWXSaveCallback(FollowWXDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Boolean object) {
		// The duration 0 is Toast.LENGTH_SHORT, and the text is chosen by unboxing the Boolean
		// result.
		ToastCompat.makeText(fragment.getActivity(),object ? "保存完成" : "保存失败,请重试", 0).show();
	}

	@Override
	public void onError(int code, String message) {

	}
}
