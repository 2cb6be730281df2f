/*
 * A one-shot global layout listener that sizes the left, center and right sections of a title bar
 * so the center stays horizontally centered. It measures each section at its natural width and
 * derives widths from the available screen width, using the bar's view, context and fill flag. It
 * then writes back the widths plus the parent-specific rules or gravity that pin the center and
 * right sections.
 */
package com.ximalaya.ting.android.host.util.view;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

class TitleBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TitleBar bar;

    TitleBarLayoutListener(TitleBar bar) {
        this.bar = bar;
    }

    /**
     * Sizes the left, center and right parts of the title bar so the center part stays centered.
     */
    @Override
    public void onGlobalLayout() {
        // Unregistering first makes the sizing run once per registration, so the layout changes
        // below do not trigger it again.
        ToolUtil.removeGlobalOnLayoutListener(bar.titleBar.getViewTreeObserver(), this);
        if (bar.titleBar == null) {
            return;
        }
        View leftLayout = bar.titleBar.findViewById(R.id.layout_left);
        if (leftLayout == null) {
            return;
        }
        View rightLayout = bar.titleBar.findViewById(R.id.layout_right);
        if (rightLayout == null) {
            return;
        }
        View centerLayout = bar.titleBar.findViewById(R.id.layout_center);
        if (centerLayout == null) {
            return;
        }
        ViewGroup.LayoutParams leftLp = leftLayout.getLayoutParams();
        ViewGroup.LayoutParams centerLp = centerLayout.getLayoutParams();
        ViewGroup.LayoutParams rightLp = rightLayout.getLayoutParams();
        leftLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        centerLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A measure spec of 0 means UNSPECIFIED, so each measured width is the section's natural
        // content width.
        leftLayout.measure(0, 0);
        centerLayout.measure(0, 0);
        rightLayout.measure(0, 0);
        int leftMaxLength = leftLayout.getMeasuredWidth();
        int rightMaxLength = rightLayout.getMeasuredWidth();
        int centerMaxLength = centerLayout.getMeasuredWidth();
        int screenWidth;
        // Unless portrait is requested, the screen height is taken as the width, and then 10dp is
        // removed on each side. For example, 1080px at density 3 gives 1080 - 60 = 1020.
        if (bar.context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            screenWidth = BaseUtil.getScreenWidth(bar.context);
        } else {
            screenWidth = BaseUtil.getScreenHeight(bar.context);
        }
        screenWidth = screenWidth - 2 * (BaseUtil.dp2px(bar.context, 10));

        // Empty sides are filled in: if both are empty, each gets a third (340 of 1020); if one is
        // empty, it copies the other, so the sides match.
        if (leftMaxLength == 0 && rightMaxLength == 0) {
            leftMaxLength = screenWidth / 3;
            rightMaxLength = screenWidth / 3;
        } else if (leftMaxLength == 0 || rightMaxLength == 0) {
            leftMaxLength = Math.max(leftMaxLength, rightMaxLength);
            rightMaxLength = Math.max(leftMaxLength, rightMaxLength);
        }
        // Without a center, left takes whatever right leaves. Otherwise the center gets what
        // remains after twice the wider side. For example, left 600 and right 100 give 1020 - 1200
        // < 0, so the center becomes 1020 - 200 = 820 and right grows to 1020 - 600 = 420.
        if (centerMaxLength == 0) {
            leftMaxLength = screenWidth - rightMaxLength;
        } else {
            centerMaxLength = screenWidth - 2 * Math.max(leftMaxLength, rightMaxLength);
            if (centerMaxLength < 0) {
                centerMaxLength = screenWidth - 2 * Math.min(leftMaxLength, rightMaxLength);
                if (leftMaxLength > rightMaxLength) {
                    rightMaxLength = screenWidth - leftMaxLength;
                } else {
                    leftMaxLength = screenWidth - rightMaxLength;
                }
            }
        }
        // When the fill flag is set, the center is sized against twice the narrower side and
        // padded on the wider side. For example, left 200 and right 100 give a center of 820 with
        // left padding of 100.
        if (bar.titleFillSpace) {
            centerMaxLength = screenWidth - 2 * (Math.min(leftMaxLength, rightMaxLength));
            if (leftMaxLength > rightMaxLength) {
                int delta = leftMaxLength - rightMaxLength;
                centerLayout.setPadding(delta, 0, 0, 0);
            } else if (leftMaxLength < rightMaxLength) {
                int delta = rightMaxLength - leftMaxLength;
                centerLayout.setPadding(0, 0, delta, 0);
            }
        }
        leftLp.width = leftMaxLength;
        centerLp.width = centerMaxLength;
        rightLp.width = rightMaxLength;

        // The rule type depends on the parent: RelativeLayout gets centering and right-alignment
        // rules, FrameLayout gets gravity, and other parents get widths only.
        if (bar.titleBar instanceof RelativeLayout) {
            centerLp = (RelativeLayout.LayoutParams)centerLp;
            ((RelativeLayout.LayoutParams)centerLp).addRule(RelativeLayout.CENTER_HORIZONTAL);
            rightLp = (RelativeLayout.LayoutParams)rightLp;
            ((RelativeLayout.LayoutParams)rightLp).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (bar.titleBar instanceof FrameLayout) {
            centerLp = (FrameLayout.LayoutParams)centerLp;
            ((FrameLayout.LayoutParams)centerLp).gravity = Gravity.CENTER_HORIZONTAL|Gravity.
                    CENTER_VERTICAL;
            rightLp = (FrameLayout.LayoutParams)rightLp;
            ((FrameLayout.LayoutParams)rightLp).gravity = Gravity.RIGHT;
        }
        leftLayout.setLayoutParams(leftLp);
        rightLayout.setLayoutParams(rightLp);
        centerLayout.setLayoutParams(centerLp);
    }
}
