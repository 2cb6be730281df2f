/*
 * Bottom-bar handlers for the KTV fragment. Every handler except share first runs checkLogin, then
 * calls the fragment's input, seat operation or dialog methods. A missing fragment part ends the
 * click quietly instead of failing.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.share.ICustomShareContentType;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.live.ktv.components.IKtvBottomComponent;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;

/**
 * The buttons of the room's bottom bar. Everything but sharing needs a logged-in user.
 */
class BottomClickListener implements IKtvBottomComponent.IClickListener {
    final KtvFragment fragment;

    BottomClickListener(KtvFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns true for a logged-in user. Otherwise it starts login with the fragment's context and
     * returns false, so the caller stops.
     */
    private boolean checkLogin() {
        if (UserInfoMannage.hasLogined()) {
            return true;
        }
        UserInfoMannage.gotoLogin(fragment.getContext());
        return false;
    }

    @Override
    public void bottomClickInput() {
        // Login is checked first, so a guest is sent to login even when the input component is
        // missing.
        if (checkLogin() && fragment.inputComponent != null) {
            fragment.inputComponent.showKeyboardInput(fragment.getContext());
        }
    }

    @Override
    public void bottomClickMicNormal() {
        if (checkLogin()) {
            fragment.showWaitingPanel(0);
        }
    }

    /**
     * seatInfo is the user's own seat: a muted mic is opened, an open one muted.
     */
    @Override
    public void bottomClickMicState(KtvSeatInfo seatInfo) {
        // Login runs first. A null seat or missing seatOperationView then ends the click without
        // toggling.
        if (!checkLogin() || seatInfo == null || fragment.seatOperationView == null) {
            return;
        }
        // The mic is toggled from its current state using the seat's own uid.
        if (seatInfo.isMute()) {
            fragment.seatOperationView.openMic(seatInfo.mUid);
        } else {
            fragment.seatOperationView.muteMic(seatInfo.mUid);
        }
    }

    @Override
    public void bottomClickMicEmotion() {
        if (checkLogin()) {
            fragment.showMicEmotionDialog();
        }
    }

    @Override
    public void bottomClickMoreAction() {
        if (checkLogin()) {
            fragment.showMoreActionDialog(fragment.userInfoModel);
        }
    }

    @Override
    public void bottomClickMusicNote(Integer musicSymbolCount) {
        if (checkLogin()) {
            // A null count is shown as 0, so the toast reads 你有0个音符.
            CustomToast.showToast("你有" + (musicSymbolCount == null ? 0 : musicSymbolCount) + "个音符");
        }
    }

    @Override
    public void bottomClickShare() {
        // Sharing needs an attached activity but no login. Without an activity the click is
        // ignored.
        if (fragment.getActivity() == null) {
            return;
        }
        // The fragment's shareListener is registered before the share starts, so it receives the
        // share result.
        ShareResultManager.getInstance().setListener(fragment.shareListener);
        ShareHelper.shareByIdAndType(fragment.getActivity(), 0, fragment.getRoomId(), ICustomShareContentType.SHARE_TYPE_LIVE_KTV);
    }
}
