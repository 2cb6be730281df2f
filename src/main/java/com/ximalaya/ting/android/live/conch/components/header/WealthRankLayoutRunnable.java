/*
 * Decides how many of the header's rank avatars fit in the width the rank layout has on screen.
 * run is traced by CpuAspect before and after. It clears the header's scheduled flag and fills in
 * pixel sizes for padding, margin, gap and icon size the first time they are unset. It then
 * compares the layout's visible width with thresholds built from those sizes and shows none, one,
 * two or all tagged avatars, logging the case it took.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.graphics.Rect;
import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WealthRankLayoutRunnable implements Runnable {
    final PGCHeaderComponent header;

    private static final JoinPoint.StaticPart runStaticPart;

    WealthRankLayoutRunnable(PGCHeaderComponent header) {
        this.header = header;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // The flag is cleared first, before any check, so it is reset even when the room view
            // or rank layout is missing or the UI cannot update.
            header.rankIconsScheduled = false;
            if (header.roomView != null && header.roomView.canUpdateUi() && header.rankLayout != null) {
                // Each size is converted from dp only while it is zero or negative, then kept on
                // the header for later runs.
                if (header.rankIconPadding <= 0) {
                    header.rankIconPadding = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 2.0F);
                }
                if (header.rankIconMargin <= 0) {
                    header.rankIconMargin = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 30.0F);
                }
                if (header.rankIconGap <= 0) {
                    header.rankIconGap = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 46.0F);
                }
                if (header.rankIconSize <= 0) {
                    header.rankIconSize = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 61.0F);
                }
                Rect rect = new Rect();
                // getGlobalVisibleRect returns false when no part of the layout is visible; that
                // path leaves every avatar as it is and only logs.
                if (header.rankLayout.getGlobalVisibleRect(rect)) {
                    // Suppose rankIconPadding, rankIconMargin, rankIconGap and rankIconSize
                    // resolve to 4, 60, 92 and 122 px. Widths below 56 hide all, 56 to 87 show
                    // one, 88 to 117 show two, and 122 and up show the tagged avatars. Widths 118
                    // to 121 match no branch and change nothing.
                    if (rect.width() < header.rankIconMargin - header.rankIconPadding) {
                        // Besides the three avatars, this branch also hides firstRankLayout.
                        UIStateUtil.hideViews(new View[]{header.firstRankAvatarView, header.firstRankLayout, header.secondRankAvatarView,
                                header.thirdRankAvatarView});
                        LiveHelper.Logger2.log(PGCHeaderComponent.getLogTag(), "yjs_fitWealthRankLayout s1 hide all rect.width() = " + rect.width() + " " + "(DP_30 -DP_2) =" + (header.rankIconMargin - header.rankIconPadding));
                    } else if (rect.width() >= header.rankIconMargin - header.rankIconPadding && rect.width() < header.rankIconGap - header.rankIconPadding) {
                        // Shows the first avatar whether or not it has a tag, unlike the last
                        // branch.
                        UIStateUtil.showViews(header.firstRankAvatarView);
                        UIStateUtil.hideViews(new View[]{header.secondRankAvatarView, header.thirdRankAvatarView});
                        LiveHelper.Logger2.log(PGCHeaderComponent.getLogTag(), "yjs_fitWealthRankLayout s2 show one rect.width() = " + rect.width() + " " + "(DP_30 -DP_2) = " + (header.rankIconMargin - header.rankIconPadding) + " (DP_46-DP_2) = " + (header.rankIconGap - header.rankIconPadding));
                    } else if (rect.width() >= header.rankIconGap - header.rankIconPadding && rect.width() < header.rankIconSize - header.rankIconPadding) {
                        UIStateUtil.showViews(header.firstRankAvatarView, header.secondRankAvatarView);
                        UIStateUtil.hideViews(new View[]{header.thirdRankAvatarView});
                        LiveHelper.Logger2.log(PGCHeaderComponent.getLogTag(), "yjs_fitWealthRankLayout s3 show two rect.width() = " + rect.width() + " " + "(DP_61 - DP_2) = " + (header.rankIconSize - header.rankIconPadding) + " (DP_46-DP_2) = " + (header.rankIconGap - header.rankIconPadding));
                    } else if (rect.width() >= header.rankIconSize) {
                        // Only avatars with a tag are shown; an untagged one keeps its current
                        // visibility.
                        if (header.firstRankAvatarView.getTag() != null) {
                            UIStateUtil.showViews(header.firstRankAvatarView);
                        }
                        if (header.secondRankAvatarView.getTag() != null) {
                            UIStateUtil.showViews(header.secondRankAvatarView);
                        }
                        if (header.thirdRankAvatarView.getTag() != null) {
                            UIStateUtil.showViews(header.thirdRankAvatarView);
                        }
                        LiveHelper.Logger2.log(PGCHeaderComponent.getLogTag(), "yjs_fitWealthRankLayout s4 show all rect.width() = " + rect.width() + " " + "DP_61 = " + header.rankIconSize);
                    }
                } else {
                    LiveHelper.Logger2.log(PGCHeaderComponent.getLogTag(), "yjs_fitWealthRankLayout s5 invisible");
                }
            }
        } finally {
            // afterRun sits in finally so it pairs with beforeRun even when the body throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }

    static {
        // Built once at class load, so every run reuses the same static part.
        Factory factory = new Factory("PGCHeaderComponent.java", WealthRankLayoutRunnable.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conch.components.header.PGCHeaderComponent$9", "", "", "", "void"), 392);
    }
}
