/*
 * Receives the result of a CoinBoxTaskList request made for a PGCHeaderComponent, which it keeps
 * as owner.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CoinTaskCallback implements IDataCallBack<CoinBoxTaskList> {
	final PGCHeaderComponent owner;
	
	CoinTaskCallback(PGCHeaderComponent header) {
		owner = header;
	}
	
	@Override
	public void onError(int i, String s) {
		// Code and message are joined with a hyphen after the fixed prefix, so code 500 with
		// message "timeout" ends the toast with 500-timeout.
		CustomToast.showDebugFailToast("获取金币任务失败：" + i + "-" + s);
	}
	
	@Override
	public void onSuccess(@Nullable CoinBoxTaskList coinBoxTaskList) {
	
	}
}
