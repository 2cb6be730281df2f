/*
 * Callback for the sign-detail request that defers its handling through
 * SignBadgeFragment.doAfterAnimation. Success wraps the model in a SignDetailReadyHandler and
 * failure wraps the message in a SignFailHandler.
 */
package com.ximalaya.friend.zone.home.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.friend.zone.home.model.ZoneSignDetailModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SignDetailCallback implements IDataCallBack<ZoneSignDetailModel> {

    final SignBadgeFragment fragment;

    SignDetailCallback(final SignBadgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable ZoneSignDetailModel zoneSignDetailModel) {
        // The model may be null; SignDetailReadyHandler treats null as no content.
        final SignDetailReadyHandler handler = new SignDetailReadyHandler(this, zoneSignDetailModel);
        this.fragment.doAfterAnimation(handler);
    }

    @Override
    public void onError(final int code,final String msg) {
        final SignFailHandler signFailHandler = new SignFailHandler(this, msg);
        this.fragment.doAfterAnimation(signFailHandler);
    }
}
