/*
 * Reacts to the tips popup closing. It drops the tip's layout listener, marks a show-once tip as
 * shown, and after 500 ms asks the view for its next tip through DismissTipsRunnable.
 */
package com.ximalaya.ting.android.host.view;

import android.app.Activity;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class TipsDismissListener implements PopupWindow.OnDismissListener {
        final CustomTipsView tipsView;
        final Activity activity;

        TipsDismissListener(CustomTipsView tipsView, Activity activity) {
            this.tipsView = tipsView;
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            ToolUtil.removeGlobalOnLayoutListener(tipsView.getContentView().getViewTreeObserver(), tipsView.mLayoutListener);
            if(tipsView.currentTip != null && tipsView.currentTip.showOnce) {
                // The value true is stored under the tip's own key, giving one entry for each
                // show-once tip.
                SharedPreferencesUtil.getInstance(activity).saveBoolean(tipsView.currentTip.key, true);
            }
            tipsView.handler.postDelayed(new DismissTipsRunnable(this), 500);
        }
    }
