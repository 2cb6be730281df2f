/*
 * Ad playback listener for a CommentTimeView that reacts only when an ad starts or finishes,
 * refreshing the view's state both times. Fetching, buffering and error callbacks are ignored.
 */
package com.ximalaya.ting.android.host.view.other;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;

class CommentTimeAdsListener implements IXmAdsStatusListener {
    final CommentTimeView view;

    CommentTimeAdsListener(CommentTimeView commentTimeView) {
        view = commentTimeView;
    }

    @Override
    public void onGetAdsInfo(AdvertisList advertisList) {
    }

    @Override
    public void onStartGetAdsInfo(int i, boolean z, boolean z2) {
    }

    @Override
    public void onAdsStopBuffering() {
    }

    @Override
    public void onAdsStartBuffering() {
    }

    @Override
    public void onError(int i, int i2) {
    }

    /**
     * Start and completion both call refreshState, so the view is refreshed at both edges of an ad
     * play.
     */
    @Override
    public void onStartPlayAds(Advertis advertis, int i) {
        view.refreshState();
    }

    @Override
    public void onCompletePlayAds() {
        view.refreshState();
    }
}
