/*
 * Home screen built on VoiceSlideFragment that, once per instance, shows the app-login coin award
 * after a delayed login-state check. onMyResume calls loadSlides, which posts
 * LoginStateRequestRunnable. That runnable asks CoinTaskManager for the login state, and its
 * ShowLoginAwardRunnable sets awaitingLoginState and shows the award if the fragment is visible;
 * otherwise the next resume shows it. The fragment also listens for user-info changes to refresh
 * voiceAuth, and for stack changes on the main activity's ManageFragment.
 */
package com.ximalaya.ting.android.sea.fragment.home;

import android.animation.TypeEvaluator;
import android.graphics.PointF;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.main.global.report.UserActionManager;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskManager;
import com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlideAdapter;
import com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlideFragment;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.voiceauth.VoiceAuthManager;

import java.util.HashMap;

public class AppHomeFragment extends VoiceSlideFragment implements ManageFragment.StackChangeListener {

    /**
     * One shared instance, so loadSlides can cancel a pending post before posting it again.
     */
    protected Runnable loginStateRunnable = new LoginStateRequestRunnable(this);
    /**
     * Set by ShowLoginAwardRunnable when the login state comes back and cleared once the award is
     * shown; it lets a resume show an award that arrived while the fragment was not visible.
     */
    protected boolean awaitingLoginState;
    /**
     * Once true, showRecordOrLoginTip does nothing and resumes stop scheduling login-state checks.
     */
    protected boolean loginAwardShown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PartnerUserCallback ignores both success and error, so this result is not used.
        VoiceAuthManager.getInstance().queryPartnerUser(new PartnerUserCallback(this));
        HomeData.getInstance().addUserInfoListener(this);
        MainActivity activity = (MainActivity) BaseApplication.getMainActivity();
        if (activity != null && activity.getManageFragment() != null) {
            // The stack listener is added here but removed in onDestroyView, while the user-info
            // listener is removed in onDestroy.
            activity.getManageFragment().addStackChangeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeData.getInstance().removeUserInfoListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainActivity activity = (MainActivity) BaseApplication.getMainActivity();
        if (activity != null && activity.getManageFragment() != null) {
            activity.getManageFragment().removeStackChangeListener(this);
        }

    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // A pending award takes priority over a new request. Without this branch, an award that
        // arrived while the fragment was hidden would only show after a second round trip.
        if (this.awaitingLoginState) {
            this.showRecordOrLoginTip();
        } else if (!this.loginAwardShown) {
            this.loadSlides();
        }

    }

    @Override
    public void onEntryAdd(Fragment current) {
    }

    @Override
    public void onEntryRemove(Fragment current) {
    }

    @Override
    public void onUserInfoChange(int state) {
        // Acts only on state 6, and only while voiceAuth is missing or shows no uploaded voice. It
        // first tries the locally loaded value, and queries the server through VoiceAuthCallback
        // only if that value is also missing or not uploaded.
        if (state == 6) {
            if (this.voiceAuth == null || !this.voiceAuth.uploadVoice) {
                this.voiceAuth = UserStateManager.loadVoiceAuth();
                if (this.voiceAuth != null && this.voiceAuth.uploadVoice) {
                    this.resetLimitIfVoiceUploaded();
                } else {
                    SeaCommonRequest.queryHasIdentify(new HashMap<>(), new VoiceAuthCallback(this));
                }
            }
        }

    }


    /**
     * Cancels before posting, so several resumes within one second start only one login-state
     * request, 1000 ms after the last resume.
     */
    protected void loadSlides() {
        ThreadUtil.cancelMainTask(this.loginStateRunnable);
        ThreadUtil.postMainDelayed(this.loginStateRunnable, 1000L);
    }

    /**
     * Shows the award at most once per fragment instance; the two flags are updated together so
     * that later resumes neither show it again nor request it again.
     */
    protected void showRecordOrLoginTip() {
        if (!this.loginAwardShown) {
            CoinTaskManager.getInstance().showAppLoginCoinAwardFragment();
            this.awaitingLoginState = false;
            this.loginAwardShown = true;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding the home screen cancels any pending "system_im" report.
            UserActionManager.getInstance().cancelReport("system_im");
        }
    }

    @Override
    protected void onCardSwiped(RecyclerView.ViewHolder itemHolder, PartnerUser itemData, int position) {
        super.onCardSwiped(itemHolder, itemData, position);
        // Cancels the same report when a VoiceSlideViewHolder card at position 8 is swiped.
        if (itemHolder instanceof VoiceSlideAdapter.VoiceSlideViewHolder && position == 8) {
            UserActionManager.getInstance().cancelReport("system_im");
        }
    }

    public class PointEvaluator implements TypeEvaluator<PointF> {
        public PointEvaluator() {
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            return new PointF(fraction, fraction * fraction * fraction * fraction * fraction);
        }
    }
}
