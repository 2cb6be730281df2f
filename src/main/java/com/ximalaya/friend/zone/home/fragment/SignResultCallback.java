/*
 * Handles the sign-in result for CommunityHomePageFragment. A non-null model marks the header as
 * signed and hides the sign animation. It then shows a tip, records signed on the page model,
 * shows the continuous-day count and broadcasts the sign. A null model changes nothing, and errors
 * toast the message.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.friend.zone.home.model.ZoneSignModel;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.manager.CircleJoinManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SignResultCallback implements IDataCallBack<ZoneSignModel> {
    final CommunityHomePageFragment fragment;
    final View signView;

    SignResultCallback(CommunityHomePageFragment fragment, View signView) {
        this.fragment = fragment;
        this.signView = signView;
    }

    @Override
    public void onSuccess(@Nullable ZoneSignModel zoneSignModel) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (zoneSignModel != null) {
            fragment.headerHelper.onSigned();
            fragment.signAnimView.setVisibility(View.INVISIBLE);

            // Null or empty signWords shows the generic success bubble on zone_view_status;
            // otherwise the words appear as a tip anchored to signView.
            if (TextUtils.isEmpty(zoneSignModel.signWords)) {
                fragment.headerHelper.showSignSuccess(fragment.findViewById(R.id.zone_view_status));
            } else {
                fragment.headerHelper.showJoinTips(signView, zoneSignModel.signWords);
            }

            // fragment.model must already be set, for example by TopModelReadyHandler, or this
            // line throws.
            fragment.model.signed = true;
            fragment.showSignedState(zoneSignModel.continuousDays);
            CircleJoinManager.getInstance().notifySigned(fragment.circleId);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Unlike onSuccess, this does not check canUpdateUi before showing the toast.
        CustomToast.showToast(message);
    }
}
