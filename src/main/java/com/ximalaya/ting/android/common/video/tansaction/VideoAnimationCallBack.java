/*
 * Contract for the start and end of a view transition animation.
 */
package com.ximalaya.ting.android.common.video.tansaction;

/**
 * 转场动画开始与结束回调。
 */
public interface VideoAnimationCallBack {
	void onTransactionAnimationEnd();
	void onTransactionAnimationStart();
}
