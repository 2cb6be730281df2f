/*
 * Attached by onPageLoadingCompleted to each network error view shown; a tap shows loading, then
 * calls loadData.
 */
package com.ximalaya.ting.android.framework.fragment;

import android.view.View;

// 点击网络错误页时重新加载数据
class ReloadClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	ReloadClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
		fragment.loadData();
	}
}
