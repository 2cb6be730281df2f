/*
 * Posted task that decides how many of the header's three wealth rank images fit, based on the
 * visible on-screen width of rankLayout. It clears the revealed flag and lazily fills four
 * dp-based pixel thresholds cached on the header component. It then picks hide-all, first only,
 * first two, or all, and logs the chosen case. CpuAspect calls surround each run.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.graphics.Rect;
import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.lang.JoinPoint;

class WealthRankLayoutRunnable implements Runnable {

	// Join point for CPU monitoring of run()
	private static JoinPoint.StaticPart runJoinPoint = null;

	final EntHeaderComponent headerComponent;

	static {
		initJoinPoints();
	}

	WealthRankLayoutRunnable(EntHeaderComponent headerComponent) {
		this.headerComponent = headerComponent;
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ConchUgcHeaderComponent.java", WealthRankLayoutRunnable.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.components.impl.ConchUgcHeaderComponent$7",
						"", "", "", "void"), 309);
	}

	@Override
	public void run() {
		JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(runJoinPoint, this, this);
		try {
			CpuAspect.aspectOf().beforeRun(point);
			// Cleared before the early return, so it is reset even when the layout is not checked.
			headerComponent.revealed = false;
			// Skips the work when the room view is null, cannot update its UI, or there is no rank
			// layout.
			if (headerComponent.roomView == null || !headerComponent.roomView.canUpdateUi() || headerComponent.rankLayout == null) {
				return;
			}
			// Each threshold is converted once and kept on the header component; a value of 0 or
			// less means not yet set. extraInt4 is 2 dp, extraInt3 30 dp, extraInt2 46 dp and
			// extraInt 61 dp.
			if (headerComponent.extraInt4 <= 0) {
				headerComponent.extraInt4 = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 2);
			}
			if (headerComponent.extraInt3 <= 0) {
				headerComponent.extraInt3 = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 30);
			}
			if (headerComponent.extraInt2 <= 0) {
				headerComponent.extraInt2 = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 46);
			}
			if (headerComponent.extraInt <= 0) {
				headerComponent.extraInt = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 61);
			}
			Rect locationVisible = new Rect();
			// getGlobalVisibleRect returns false when no part of the layout is visible on screen;
			// then only a log line is written and visibility is not changed.
			boolean visible = headerComponent.rankLayout.getGlobalVisibleRect(locationVisible);
			if (!visible) {
				LiveHelper.Logger2.log(EntHeaderComponent.getTagName(),
						"yjs_fitWealthRankLayout s5 invisible");
			} else if (locationVisible.width() < (headerComponent.extraInt3 - headerComponent.extraInt4)) {// 整个隐藏
				UIStateUtil.hideViews(headerComponent.rankFirstImage, headerComponent.rankFirstLayout, headerComponent.rankSecondImage,
						headerComponent.rankThirdImage);
				LiveHelper.Logger2.log(EntHeaderComponent.getTagName(),
						"yjs_fitWealthRankLayout s1 hide all rect.width() = " + locationVisible.width() + " (DP_30 -DP_2) =" + ( headerComponent.extraInt3 - headerComponent.extraInt4));
			} else if (locationVisible.width() >= (headerComponent.extraInt3 - headerComponent.extraInt4) && locationVisible.width() < (headerComponent.extraInt2 - headerComponent.extraInt4)) { // 显示第一
				UIStateUtil.showViews(headerComponent.rankFirstImage);
				UIStateUtil.hideViews(headerComponent.rankSecondImage, headerComponent.rankThirdImage);
				LiveHelper.Logger2.log(EntHeaderComponent.getTagName(),
						"yjs_fitWealthRankLayout s2 show one rect.width() = " + locationVisible.width() + " (DP_30 -DP_2) = " + (headerComponent.extraInt3 - headerComponent.extraInt4)  + " (DP_46-DP_2) = " + (headerComponent.extraInt2 - headerComponent.extraInt4));
			} else if (locationVisible.width() >= (headerComponent.extraInt2 - headerComponent.extraInt4) && locationVisible.width() < (headerComponent.extraInt - headerComponent.extraInt4)) { // 显示前两个
				UIStateUtil.showViews(headerComponent.rankFirstImage,headerComponent.rankSecondImage);
				UIStateUtil.hideViews(headerComponent.rankThirdImage);
				LiveHelper.Logger2.log(EntHeaderComponent.getTagName(),
						"yjs_fitWealthRankLayout s3 show two rect.width() = " + locationVisible.width() + " (DP_61 - DP_2) = " + (headerComponent.extraInt - headerComponent.extraInt4) + " (DP_46-DP_2) = " + (headerComponent.extraInt2 - headerComponent.extraInt4));
			} else if (locationVisible.width() >= headerComponent.extraInt) { // 显示所有
				if (headerComponent.rankFirstImage.getTag() != null) {
					UIStateUtil.showViews(headerComponent.rankFirstImage);
				}
				if (headerComponent.rankSecondImage.getTag() != null) {
					UIStateUtil.showViews(headerComponent.rankSecondImage);
				}
				if (headerComponent.rankThirdImage.getTag() != null) {
					UIStateUtil.showViews(headerComponent.rankThirdImage);
				}
				LiveHelper.Logger2.log(EntHeaderComponent.getTagName(),
						"yjs_fitWealthRankLayout s4 show all rect.width() = " + locationVisible.width() + " DP_61 = " + headerComponent.extraInt);
			}
		} finally {
			CpuAspect.aspectOf().afterRun(point);
		}
	}
}
