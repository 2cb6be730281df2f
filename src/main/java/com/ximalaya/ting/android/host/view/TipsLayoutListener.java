/*
 * One-shot layout callback that repositions the tip's arrow once the content view has been laid
 * out.
 */
package com.ximalaya.ting.android.host.view;

import android.view.ViewTreeObserver;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

class TipsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final CustomTipsView tipsView;

        TipsLayoutListener(CustomTipsView tipsView) {
            this.tipsView = tipsView;
        }

        @Override
        public void onGlobalLayout() {
            if(tipsView.getContentView() == null || tipsView.getContentView().getViewTreeObserver() == null) {
                return;
            }
            // Because the listener removes itself first, each registration triggers at most one
            // arrow update; the early return above leaves it registered so it tries again on the
            // next layout.
            ToolUtil.removeGlobalOnLayoutListener(tipsView.getContentView().getViewTreeObserver(), this);
            tipsView.updateArrowPosition();
        }
    }
