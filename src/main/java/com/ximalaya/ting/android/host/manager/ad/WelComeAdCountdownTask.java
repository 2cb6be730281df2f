/*
 * Runs on the main handler once a second to drive the welcome ad countdown. Each run shows the
 * remaining seconds, decrements the count and reposts itself, and once the count reaches zero it
 * calls skipToMain instead.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import com.ximalaya.ting.android.host.R;

class WelComeAdCountdownTask implements Runnable {

    final WelcomeAdManager manager;

    WelComeAdCountdownTask(WelcomeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.countDownSeconds <= 0) {
            if (manager.countDownText != null) {
                // At zero no further post is scheduled, so this is the loop's last run.
                manager.countDownText.setText(manager.getStringById(R.string.host_wel_ad_over) + 1);
            }

            manager.skipToMain();
        } else {
            if (manager.countDownText != null) {
                manager.countDownText.setText(manager.getStringById(R.string.host_wel_ad_over) + manager.countDownSeconds);
                manager.countDownText.setVisibility(View.VISIBLE);
            }

            manager.countDownSeconds--;
            if (manager.mainHandler != null) {
                // With a null handler the task is not reposted, so the countdown stops without
                // skipping.
                manager.mainHandler.postDelayed(this, 1000);
            }
        }
    }
}
