/*
 * Listener for taps and long presses on the PGC seat container that puts every seat interaction
 * behind login. Each of the six callbacks first checks UserInfoMannage.hasLogined; when the user
 * is logged out it opens the login flow with the panel's context and stops. Otherwise taps go to a
 * handler chosen by seat kind (guest, preside or ordinary), while every long press goes to
 * atSeatUser. The clicked view is never used; only the seat info is forwarded.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl.seat;

import android.view.View;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.view.seat.PGCSeatViewContainer;

class SeatViewClickListener implements PGCSeatViewContainer.IOnSeatViewContainerClickListener {
    final PGCEntSeatPanelComponent panel;

    SeatViewClickListener(PGCEntSeatPanelComponent component) {
        panel = component;
    }

    /**
     * 点击了普通嘉宾头像
     */
    @Override
    public void onClickGuestSeatView(View seatView, EntSeatInfo seatInfo) {
        // Returning here keeps the panel handlers from ever running for a logged-out user; the
        // same gate repeats in every callback below.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(panel.getContext());
            return;
        }
        panel.handleGuestSeatClick(seatInfo);
    }

    /**
     * 点击了主持人麦位
     */
    @Override
    public void onClickPresideSeatView(View seatView, EntSeatInfo seatInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(panel.getContext());
            return;
        }
        panel.handlePresideSeatClick(seatInfo);
    }

    /**
     * 点击了普通麦位
     */
    @Override
    public void onClickSeatView(View seatView, EntSeatInfo seatInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(panel.getContext());
            return;
        }
        panel.handleSeatSelect(seatInfo);
    }

    /**
     * 长按嘉宾坐席麦位
     */
    @Override
    public void onLongClickGuestSeatView(View seatView, EntSeatInfo seatInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(panel.getContext());
            return;
        }
        // Long presses on any seat kind end in the same atSeatUser call, unlike taps, which differ
        // by seat kind.
        panel.atSeatUser(seatInfo);
    }

    /**
     * 长按主持人麦位
     */
    @Override
    public void onLongClickPresideSeatView(View seatView, EntSeatInfo seatInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(panel.getContext());
            return;
        }
        panel.atSeatUser(seatInfo);
    }

    /**
     * 长按普通麦位
     */
    @Override
    public void onLongClickSeatView(View seatView, EntSeatInfo seatInfo) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(panel.getContext());
            return;
        }
        panel.atSeatUser(seatInfo);
    }
}
