/*
 * Receives the logged-in user's account data for AccountAndSecurityFragment. On success it marks
 * the page loaded and passes the data to showMobile; on failure it shows the server message in a
 * toast. Both paths return early once the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.LoginUserModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class AccountInfoCallback implements IDataCallBack<LoginUserModel> {

    final AccountAndSecurityFragment accountFragment;

    AccountInfoCallback(AccountAndSecurityFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onSuccess(@Nullable LoginUserModel data) {
        if (!accountFragment.canUpdateUi()) {
            return;
        }

        accountFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // data may be null here and is handed to showMobile unchanged.
        accountFragment.showMobile(data);
    }

    @Override
    public void onError(int code, String message) {

        if (!accountFragment.canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(message);
        // Errors still complete with OK, so the page content stays visible with a toast instead of
        // switching to an error screen.
        accountFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }
}
