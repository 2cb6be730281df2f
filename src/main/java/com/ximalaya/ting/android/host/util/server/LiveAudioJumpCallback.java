/*
 * When the dialog action runs, tells the PlayCompleteRecommendManager singleton to exit its
 * recommendation if needed. It then asks the live router's function action to start the live audio
 * play fragment for liveId in the stored activity.
 */
package com.ximalaya.ting.android.host.util.server;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

/**
 * The debug reminder's "go on" button: opens the live audio page by live id alone.
 */
final class LiveAudioJumpCallback implements DialogBuilder.DialogCallback {
    final FragmentActivity activity;
    final long liveId;

    LiveAudioJumpCallback(FragmentActivity activity, long liveId) {
        this.activity = activity;
        this.liveId = liveId;
    }

    @Override
    public void onExecute() {
        // An exception from either call is printed and swallowed, so the click leaves the current
        // screen as it was.
        try {
            // Runs before the router call, so the recommendation is left before the live page
            // opens.
            PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
            Router.getLiveActionRouter().getFunctionAction().startLiveAudioPlayFragment(activity, liveId, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
