/*
 * Handles the reply to saving a custom welcome text. Only a result of 0 counts as success. On
 * success, the text captured at construction is stored in the current user's shared preferences
 * and a success toast is shown. A null or non-zero result, or an error, changes nothing.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class WelcomeTextCallback implements IDataCallBack<Integer> {
    final EntHallRoomPresenter presenter;
    final String welcomeText;

    WelcomeTextCallback(EntHallRoomPresenter presenter, String welcomeText) {
        this.presenter = presenter;
        this.welcomeText = welcomeText;
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
        // The null check comes first because comparing with 0 unboxes the Integer.
        if (object != null && object == 0) {
            // The presenter's view is cast to the hall-room view to get a Context; a view of
            // another type would throw ClassCastException here.
            SharedPreferencesUserUtil.forCurrentUser(((IEntHallRoom.IView)presenter.view).getContext()).putString("key_conch_diy_welcome_text", welcomeText);
            CustomToast.showSuccessToast("欢迎语保存成功");
        }
    }

    @Override
    public void onError(int code, String message) {}
}
