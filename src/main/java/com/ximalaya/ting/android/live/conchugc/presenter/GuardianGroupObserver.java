/*
 * Observes guardian-group info and copies two flags into the shared LiveBaseAttributeRecord
 * singleton. The latest value, which may be null, is stored on the presenter. A null value sets
 * both hasGuardian and hasGold to false, and otherwise they take the info's hasJoin and hasGold.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;

class GuardianGroupObserver implements Observer<GuardianGroupInfo> {
    final EntHallRoomPresenter presenter;

    GuardianGroupObserver(EntHallRoomPresenter entHallRoomPresenter) {
        this.presenter = entHallRoomPresenter;
    }

    @Override
    public void onChanged(@Nullable GuardianGroupInfo guardianGroupInfo) {
        this.presenter.guardianGroupInfo = guardianGroupInfo;
        boolean hasGuardian = this.presenter.guardianGroupInfo != null && this.presenter.guardianGroupInfo.hasJoin;
        LiveBaseAttributeRecord.getInstance().setHasGuardian(hasGuardian);
        boolean hasGold = this.presenter.guardianGroupInfo != null && this.presenter.guardianGroupInfo.hasGold;
        LiveBaseAttributeRecord.getInstance().setHasGold(hasGold);
    }
}
