/*
 * Opens the favorite-rooms page from the home fragment's popup. A click must first pass
 * OneClickHelper. A logged-out user is then sent to login, and otherwise the favorites fragment is
 * started and the popup dismissed.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;

import org.aspectj.lang.JoinPoint;

class MyFavorRoomClickListener implements View.OnClickListener {

    final EntHomeFragment fragment;

    MyFavorRoomClickListener(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        handleClick(this, v, null);
    }

    // Also reached through MyFavorRoomClickClosure.
    static final void handleClick(MyFavorRoomClickListener listener, View v, JoinPoint point) {
        // When the helper rejects the click, nothing at all happens, not even dismissing the
        // popup.
        if (OneClickHelper.getInstance().onClick(v)) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(listener.fragment.getContext());
                // Returning here leaves the popup open while the login page is shown.
                return;
            }
            listener.fragment.startFragment(new EntHallMyFavorRoomFragment());
            // The popup is dismissed only after the new fragment has been started.
            listener.fragment.popupWindow.dismiss();
        }
    }
}
