/*
 * Loads the user's current info-fill status into the fragment. A non-null result is stored in
 * fillStatus and bound to the views, while a failed request falls back to a random nickname and a
 * fixed birthday timestamp.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class InfoFillStatusCallback implements IDataCallBack<InfoFillStatus> {
    final PreMainInfoFillFragment fragment;

    InfoFillStatusCallback(PreMainInfoFillFragment preMainInfoFillFragment) {
        this.fragment = preMainInfoFillFragment;
    }

    @Override
    public void onSuccess(@Nullable InfoFillStatus infoFillStatus) {
        // A null status is ignored, so the previous fillStatus stays in place.
        if (infoFillStatus == null || !this.fragment.canUpdateUi()) {
            return;
        }
        this.fragment.fillStatus = infoFillStatus;
        this.fragment.bindFillStatus(this.fragment.fillStatus);
    }

    @Override
    public void onError(int i, String str) {
        this.fragment.fillRandomNickname();
        this.fragment.updateBirthTemp(1009872326134L);
    }
}
