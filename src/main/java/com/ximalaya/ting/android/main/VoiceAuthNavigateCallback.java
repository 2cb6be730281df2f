/*
 * Handles the voice authorization reply when the cached authorization lacks an uploaded voice or a
 * page url. It closes the progress dialog and then uses the reply to choose which page to open.
 */
package com.ximalaya.ting.android.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VoiceAuthNavigateCallback implements IDataCallBack<VoiceAuth> {
    final MainFunctionImpl owner;
    final MessageProgressDialog dialog;

    VoiceAuthNavigateCallback(MainFunctionImpl owner, MessageProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@Nullable VoiceAuth object) {
        // The dialog closes before the reply is checked, so it also closes for a null reply, which
        // opens nothing.
        dialog.dismiss();
        if (object == null) {
            return;
        }
        // Without an uploaded voice, the jumpUrl from the server opens in a hybrid web page. With
        // one, the search partner page from the registry opens instead.
        if (!object.uploadVoice) {
            FragmentNavigator.startFragmentNoAnim(NativeHybridFragment
                    .newInstanceByUrl(object.jumpUrl, true));
        } else {
            FragmentNavigator
                    .startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage()
                            .newSearchPartnerFragment());
        }
    }

    @Override
    public void onError(int code, String message) {
        dialog.dismiss();
    }
}
