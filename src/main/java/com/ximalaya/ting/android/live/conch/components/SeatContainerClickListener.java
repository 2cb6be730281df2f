/*
 * Routes seat-container clicks to ConchSeatPanelComponent. Each of the six callbacks first sends a
 * logged-out user to login and stops there. Otherwise, guest taps go to handleSeatTap, preside
 * taps go to onSeatPresideClick and plain seat taps go to handleSeatClick. All three long-click
 * kinds go to atSeatUser. The View argument is never read.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.view.View;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

class SeatContainerClickListener implements UGCSeatContainer.IOnSeatViewContainerClickListener {

    final ConchSeatPanelComponent component;

    SeatContainerClickListener(ConchSeatPanelComponent component) {
        this.component = component;
    }

    @Override
    public void onClickGuestSeatView(View view, EntSeatInfo seatInfo) {
        // This login check is repeated in every callback, so a new callback needs the same guard
        // to keep logged-out users away from seat actions.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(component.getContext());
            return;
        }

        component.handleSeatTap(seatInfo);
    }

    @Override
    public void onClickPresideSeatView(View v, EntSeatInfo seatInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(component.getContext());
            return;
        }

        component.onSeatPresideClick(seatInfo);
    }

    @Override
    public void onClickSeatView(View v, EntSeatInfo seatInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(component.getContext());
            return;
        }

        component.handleSeatClick(seatInfo);
    }

    @Override
    public void onLongClickGuestSeatView(View v, EntSeatInfo seatInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(component.getContext());
            return;
        }

        component.atSeatUser(seatInfo);
    }

    @Override
    public void onLongClickPresideSeatView(View v, EntSeatInfo seatInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(component.getContext());
            return;
        }

        component.atSeatUser(seatInfo);
    }

    @Override
    public void onLongClickSeatView(View v, EntSeatInfo seatInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(component.getContext());
            return;
        }

        component.atSeatUser(seatInfo);
    }
}
