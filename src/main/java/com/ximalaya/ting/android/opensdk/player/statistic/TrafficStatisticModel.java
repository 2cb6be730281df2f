/*
 * Accumulates the app uid's sent and received byte counts over one or more start/end pairs:
 * startStatistics takes TrafficStats baselines and endStatistics adds the difference to the
 * running totals. refreshTrafficStatistics logs the totals, zeroes them and opens a new window
 * with fresh baselines.
 */
package com.ximalaya.ting.android.opensdk.player.statistic;

import android.content.Context;
import android.net.TrafficStats;

import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 一次流量统计的数据结构，记录从开始到结束的时间间隔内应用的收发流量
 */
public class TrafficStatisticModel {
	private final static String TAG = "TrafficStatisticModel";
	
	public long startTime;// 网络流量统计的开始时间
	public long endTime;// 网络流量统计的结束时间
	public long mobileTxBytes;// 手机发送流量总数
	public long mobileRxBytes;// 手机接收流量总数
	private long startMobileTxBytes;// 开始时手机发送流量总数
	private long startMobileRxBytes;// 开始时手机接收流量总数
	private int uid;// 应用的uid
	private Context context;

	protected TrafficStatisticModel(Context context, int uid) {
		this.context = context;
		this.uid = uid;

	}

	public void addMobileRxBytes(long rxBytes) {
		mobileRxBytes += rxBytes;
	}

	public void addMobileTxBytes(long txBytes) {
		mobileTxBytes += txBytes;
	}

	
	/**
	 * 计算本次统计手机的流量数据
	 */
	public void endStatistics() {
		// Difference from the baseline taken by startStatistics or refresh; e.g. baseline 1000 and
		// current 3000 add 2000, and repeated pairs keep adding.
		long rxBytes = TrafficStats.getUidRxBytes(uid) - startMobileRxBytes;
		addMobileRxBytes(rxBytes);

		long txBytes = TrafficStats.getUidTxBytes(uid) - startMobileTxBytes;
		addMobileTxBytes(txBytes);
	}
	
	
	/**
	 * 输出本条流量统计数据，刷新本次统计，并开始一次新的统计， 包括startTime， startMobileRxBytes等这些数据
	 */
	public void refreshTrafficStatistics() {
		sendTrafficStatistics();

		startTime = System.currentTimeMillis();
		// endTime is set one hour (3 600 000 ms) ahead of now, not measured.
		endTime = System.currentTimeMillis() + 3600000;
		mobileRxBytes = 0;
		mobileTxBytes = 0;

		startMobileRxBytes = TrafficStats.getUidRxBytes(uid);
		startMobileTxBytes = TrafficStats.getUidTxBytes(uid);
	}

	/**
	 * Only writes the current totals to the log.
	 */
	public void sendTrafficStatistics() {
		XmLogger2.log(TAG, "send mobile bytes " + mobileTxBytes);
		XmLogger2.log(TAG, "rec mobile bytes " + mobileRxBytes);
	}
	
	
	public void startStatistics() {
		startMobileRxBytes = TrafficStats.getUidRxBytes(uid);
		startMobileTxBytes = TrafficStats.getUidTxBytes(uid);
	}

}
