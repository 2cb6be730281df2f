/*
 * Shows the ad's floating-layer guide text in the manager's hint view, sliding it up from below
 * into place over 240 ms. This happens only while the welcome activity reference holds a valid
 * activity.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

class FloatingGuideAnimTask implements Runnable {

    final WelcomeAdManager manager;
    final Advertis advertis;

    FloatingGuideAnimTask(WelcomeAdManager manager, Advertis advertis) {
        this.manager = manager;
        this.advertis = advertis;
    }

    @Override
    public void run() {
        // The task may run after the activity is gone, so the hint view is touched only after all
        // three checks pass.
        if(manager.activityRef != null
                && manager.activityRef.get() != null
                && ToolUtil.activityIsValid(manager.activityRef.get())) {
            manager.adImgHintView.setText(advertis.getFloatingLayerGuideCopy());
            float dimension = BaseApplication.getMyApplicationContext().getResources().getDimension(R.dimen.host_welcome_ad_hint);
            int height = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), dimension);
            // The offset is set before the view becomes visible so no frame is drawn at the final
            // spot; the animator then moves it from that offset back to 0.
            manager.adImgHintView.setTranslationY(height);
            manager.adImgHintView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(manager.adImgHintView, "translationY", height, 0);
            animator.setDuration(240);
            animator.start();
        }
    }
}
