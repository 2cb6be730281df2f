/*
 * Opens the user's own rooms page from the home fragment's popup. A click must pass
 * OneClickHelper, a logged-out user is redirected to login, and otherwise the my-rooms fragment is
 * started and the popup dismissed.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;

import org.aspectj.lang.JoinPoint;

class MyRoomClickListener implements View.OnClickListener {

    final EntHomeFragment fragment;

    MyRoomClickListener(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        handleClick(this, v, null);
    }

    static final void handleClick(MyRoomClickListener listener, View v, JoinPoint point) {
        // A click the helper rejects does nothing, and the popup stays open.
        if (OneClickHelper.getInstance().onClick(v)) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(listener.fragment.getContext());
                // The early return skips the popup dismissal, so the popup remains after the login
                // redirect.
                return;
            }
            listener.fragment.startFragment(new EntHallMyRoomFragment());
            listener.fragment.popupWindow.dismiss();
        }
    }
}
