/*
 * Attached in onActivityCreated to the initial network error view; a tap shows the loading state,
 * then calls loadData.
 */
package com.ximalaya.ting.android.framework.fragment;

import android.view.View;

// 点击网络错误页时重新加载数据
class InitialReloadClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	InitialReloadClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
		fragment.loadData();
	}
}
