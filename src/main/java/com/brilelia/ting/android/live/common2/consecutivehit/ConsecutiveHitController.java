/*
 * Connects the gift send dialog to a RepeatGiftFragment for repeated sending. repeat() creates the
 * fragment, records it in repeatFragment, shows the dialog's loading state and starts the send
 * flow. Four helper listeners each hold this controller and read or change its package-visible
 * fields: they hide loading, toggle the hit button through the host, and clear repeatFragment when
 * a run ends or fails.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment;
import com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

public class ConsecutiveHitController implements SendGiftDialog.IInteractionFragment {

    /**
     * Package-visible so the helper listener classes can read and change these fields directly.
     */
    SendGiftDialog dialog;
    HitFinishedListener finishedListener;
    ConsecutiveHitHost host;
    RepeatGiftFragment repeatFragment;

    public interface ConsecutiveHitHost {
        boolean canUpdateUi();

        FragmentManager getChildFragmentManager();

        void onHitButtonVisibilityChanged(int visibility);
    }

    public ConsecutiveHitController(SendGiftDialog dialog, ConsecutiveHitHost host, HitFinishedListener hitFinishedListener) {
        this.host = host;
        this.dialog = dialog;
        this.finishedListener = hitFinishedListener;

    }

    @Override
    public boolean canFragmentUpdateUi(long cuid) {
        // The cuid argument is not consulted; only the host's own state decides.
        return host != null && host.canUpdateUi();
    }

    @Override
    public boolean isJoinFansClub(long clubId) {
        return false;
    }

    @Override
    public boolean isRepeatFragmentShowing() {
        return repeatFragment != null && repeatFragment.isShowing();
    }

    @Override
    public void repeat(BaseGiftLoader.GiftSendSession session, GiftInfoCombine.GiftInfo giftInfo) {
        // With no host, or a host that cannot update its UI, nothing is created and the session is
        // left unchanged.
        if (!isHostAvailable())
            return;
        session.isRepeatDialogDisMissed = false;
        RepeatGiftFragment fragment = new RepeatGiftFragment();
        if (dialog != null)
            fragment.setGiftLoader(dialog.getGiftLoader());
        repeatFragment = fragment;

        fragment.setFragmentCallBack(new RepeatDialogCallback(this));
        fragment.setHitEndListener(new RepeatHitEndListener(this));

        RepeatFirstSendListener firstSendListener = new RepeatFirstSendListener(this);
        if (dialog != null)
            dialog.showLoading();

        fragment.startSendFlow(session, giftInfo, host.getChildFragmentManager(), firstSendListener
                , new RepeatFragmentMatcher(this));
    }

    private boolean isHostAvailable() {
        return host != null && host.canUpdateUi();
    }
}
