/*
 * Stores the fetched signal template list on the fragment and opens the signal popup at once, even
 * when the list is null. Errors are ignored, so a failed fetch shows neither a popup nor a
 * message.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.SignalTemplateList;

class SignalTemplateListCallback implements IDataCallBack<SignalTemplateList> {
    final SpaceMeetHomeFragment homeFragment;

    SignalTemplateListCallback(SpaceMeetHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(@Nullable SignalTemplateList signalTemplateList) {
        homeFragment.signalTemplates = signalTemplateList;
        homeFragment.showSignalPopup();
    }

    @Override
    public void onError(int i, String s) {

    }
}
