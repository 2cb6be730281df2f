/*
 * Receives the other user's home-page data and stores it on the presenter before redrawing. Both
 * outcomes clear the presenter's followed flag first, even when the UI can no longer be updated.
 * Both show an empty or error state only when no earlier data exists, so a failed or empty refresh
 * keeps the page already shown.
 */
package com.ximalaya.ting.android.main.space.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class OtherSpaceHomePageCallback implements IDataCallBack<PersonCenterData> {

    final OtherSpacePresenter presenter;

    OtherSpaceHomePageCallback(OtherSpacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable PersonCenterData personCenterData) {
        presenter.followed = false;
        if (!presenter.isUiUpdatable()) return;
        if (personCenterData == null) {
            if (presenter.personInfo == null) {
                ((OtherSpacePresenter.OtherSpaceView) presenter.view).updateOnHomePageNull();
            }
            return;
        }
        // Saved before personInfo is replaced, recording the follow state as it was received.
        presenter.lastFollowState = personCenterData.hasFollow;
        presenter.personInfo = personCenterData;
        presenter.updateUi();
    }

    @Override
    public void onError(int i, String s) {
        presenter.followed = false;
        if (!presenter.isUiUpdatable()) return;
        if (presenter.personInfo == null) {
            ((OtherSpacePresenter.OtherSpaceView) presenter.view).updateHomePageError(i, s);
        }
    }
}
