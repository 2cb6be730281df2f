/*
 * Receives the pull-stream address of one room and passes the outcome to the room presenter's
 * view. The room id it was built with goes along with the url. A failed request is also reported
 * to the presenter as a play error before the retry dialog shows.
 */
package com.ximalaya.ting.android.live.ktv.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.ktv.entity.StreamUrls;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Hands the room's first FLV pull-stream url to the view; with none, or on failure, the view offers
 * to try again.
 */
class PullStreamUrlCallback implements IDataCallBack<StreamUrls> {
    final KtvRoomPresenter presenter;
    final long roomId;

    PullStreamUrlCallback(KtvRoomPresenter presenter, long roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void onSuccess(@Nullable StreamUrls urls) {
        // With the view gone nothing is shown here; onError still reports its failure.
        if (presenter.view == null) {
            return;
        }
        if (urls == null || urls.getFlvUrls() == null || urls.getFlvUrls().isEmpty()) {
            presenter.view.showRequestPullStreamUrlFailedDialog();
            return;
        }
        // Only the first FLV url is used; any others are ignored.
        presenter.view.onPullStreamUrl(roomId, urls.getFlvUrls().get(0));
    }

    @Override
    public void onError(int code, String message) {
        presenter.reportPlayError(true, "KTV拉流地址获取异常：" + code + ", " + message);
        if (presenter.view != null) {
            presenter.view.showRequestPullStreamUrlFailedDialog();
        }
    }
}
