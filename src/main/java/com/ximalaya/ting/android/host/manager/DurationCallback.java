/*
 * Receives a listening duration fetched asynchronously, caches it on the SharePosterManager, then
 * runs that manager's milestone dialog check for the stored activity.
 */
package com.ximalaya.ting.android.host.manager;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.manager.statistic.UserOneDateListenDuration;

class DurationCallback implements UserOneDateListenDuration.IGetUserDurationCallBack {
    final SharePosterManager owner;
    final FragmentActivity activity;

    DurationCallback(SharePosterManager owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void getDuration(float listeningDuration) {
        // Caching it here means later checkMilestone calls see a positive value and skip the
        // fetch.
        owner.listeningDuration = listeningDuration;
        owner.showMilestoneDialog(activity, listeningDuration);
    }
}
