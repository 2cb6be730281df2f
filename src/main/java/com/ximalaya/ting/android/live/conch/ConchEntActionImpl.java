/*
 * Host-facing room-entry and factory actions for the conch entertainment module. UGC entry starts
 * in startConchUGCRoomFragment, which passes a join guard, opens the live function with
 * UgcEnterCallback, and loads the room detail through RoomDetailCallback before landing in
 * startUGCAfterDetailLoad. That step gates rooms the code treats as game rooms (mode 6) on
 * real-name and adult verification, then opens or switches a game-room or UGC room fragment. Entry
 * by room id or playable model goes through startConchRoomFragmentInner, and PGC entry follows the
 * UGC pattern with its own callbacks. The remaining overrides return fragments, dialogs, loaders
 * or data from singleton managers.
 */
package com.ximalaya.ting.android.live.conch;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common2.minimize.RoomJoinGuard;
import com.ximalaya.ting.android.live.conch.dialog2.AnchorRecommendManager;
import com.ximalaya.ting.android.live.conch.fragment.home.fragment.ConchHomeFragment;
import com.ximalaya.ting.android.live.conch.fragment.room.ConchEntRoomFragmentImpl;
import com.ximalaya.ting.android.live.conch.fragment.room.ConchUgcHostRoomFragment;
import com.ximalaya.ting.android.live.conch.fragment.room.game.ConchGameRoomFragment;
import com.ximalaya.ting.android.live.conch.manager.data.OnlineUserDataManager;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conch.view.IdentityVerificationDialog;
import com.ximalaya.ting.android.live.conchugc.ConchEntHallAction;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.fragment.EntHallMyRoomFragment;
import com.ximalaya.ting.android.live.hall.fragment.EntHallCreateRoomFragment;
import com.ximalaya.ting.android.live.hall.view.dialog.QuestionDialog;
import com.ximalaya.ting.android.live.hall.view.gift.HallGiftLoader;
import com.ximalaya.ting.android.live.host.fragment.BaseRoomFragment;
import com.ximalaya.ting.android.live.host.liverouter.hall.IHallAction;
import com.ximalaya.ting.android.live.host.util.LiveHostFragmentUtil;
import com.ximalaya.ting.android.live.host.util.LiveHostUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class ConchEntActionImpl extends ConchEntHallAction implements IHallAction {

    /**
     * Shared join guard. Each entry point asks it first and stops when it returns true, handing it
     * a callback to run later; checkMyRoomIsALive also reads it.
     */
    protected RoomJoinGuard mRoomStateCheckUtil = new RoomJoinGuard();

    /**
     * Returns true when entry may go on now. A detail that is present and not mode 6 passes at
     * once. Otherwise the router's verified and verified-adult flags are read, each counting as
     * false if the router throws, and the check passes only when both are true. Failing that, a
     * loaded profile decides through startAliAuthByData, and a missing profile defers the
     * decision.
     */
    protected boolean canGoGameRoom(Activity activity, ConchRoomDetail result, Runnable runnable) {
        if (result != null && result.mode != 6) {
            return true;
        }

        boolean isUserVerified = false;
        try {
            isUserVerified = Router.getAliAuthActionRouter().getFunctionAction().isLoginUserVerified();
        } catch (Exception e) {
            e.printStackTrace();
            isUserVerified = false;
        }

        boolean isUserVerifiedAdult = false;
        try {
            isUserVerifiedAdult = Router.getAliAuthActionRouter().getFunctionAction().isLoginUserVerifiedAdult();
        } catch (Exception e) {
            e.printStackTrace();
            isUserVerifiedAdult = false;
        }

        if (isUserVerified && isUserVerifiedAdult) {
            return true;
        }

        // 要检查下是否已经实名认证，需要异步请求
        PersonCenterData personCenterData = HomeData.getInstance().getData();
        // With no profile yet the check cannot finish here, so false stops the caller for now. The
        // listener removes itself on the first type-10 change, so the runnable runs once per
        // registration.
        if (null == personCenterData) {
            HomeData.getInstance().addUserInfoListener(new HomeData.IUserInfoChangeListener() {

                @Override
                public void onUserInfoChange(int changeType) {
                    // Type 10 is sent when the profile has loaded.
                    if (changeType != HomeData.USER_DATA_CHANGE_TYPE_10) {
                        return;
                    }
                    HomeData.getInstance().removeUserInfoListener(this);
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
            return false;
        } else {
            return startAliAuthByData(personCenterData);
        }
    }

    /**
     * Opens the game room for detail. A game-room fragment already on top just switches room in
     * place. Otherwise child protection may stop entry, a room fragment on top is removed so the
     * new room replaces it, and a new ConchGameRoomFragment starts with the room id also in its
     * bundle. activity must be a MainActivity or the cast throws.
     */
    protected void startGameRoom(Activity activity, ConchRoomDetail detail) {

        if (detail == null) {
            return;
        }

        long roomId = detail.roomId;
        MainActivity mainActivity = (MainActivity) activity;

        // Earlier room fragments are cleared first, so getCurrentFragment below sees the stack
        // after removal.
        LiveHostFragmentUtil.removeRoomFragments(mainActivity, 12);
        Fragment currentFragment = mainActivity.getManageFragment().getCurrentFragment();
        if (currentFragment instanceof ConchGameRoomFragment) {
            ((ConchGameRoomFragment) currentFragment).switchRoom(roomId);
        } else {
            // The child-protection check runs only on the new-fragment path, not when an open game
            // room switches.
            if (LiveHostUtils.checkChildProtect(mainActivity)) {
                return;
            }
            if (currentFragment instanceof BaseRoomFragment) {
                mainActivity.getManageFragment().removeTopFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putLong("roomId", roomId);

            Fragment gameRoomFragment = ConchGameRoomFragment.newInstance(roomId, detail.gameId, 0);

            mainActivity.getManageFragment().startFragment(gameRoomFragment,
                    bundle,
                    ConchGameRoomFragment.class.getCanonicalName(),
                    R.anim.host_fade_in,
                    R.anim.host_fade_out);
        }
    }

    /**
     * Final UGC step once the room detail has loaded. The verification gate runs first and may
     * defer: it gets a ConchUgcStartRunnable for this activity and detail to run once the profile
     * arrives. A null activity or detail is rejected only after the gate passes. Mode 6 hands off
     * to startGameRoom, and any other mode opens or switches a UGC room the same way.
     */
    protected void startUGCAfterDetailLoad(Activity activity, ConchRoomDetail detail) {
        if (!canGoGameRoom(activity, detail, new ConchUgcStartRunnable(this, activity, detail))) {
            return;
        }

        if (activity == null || detail == null) {
            return;
        }

        boolean gameRoom = (detail.mode == 6);
        if (gameRoom) {
            startGameRoom(activity, detail);
            return;
        }

        long roomId = detail.roomId;
        MainActivity mainActivity = (MainActivity) activity;
        LiveHostFragmentUtil.removeRoomFragments(mainActivity, 12);

        Fragment currentFragment = mainActivity.getManageFragment().getCurrentFragment();
        // An open UGC host-room fragment is reused by switching its room, which skips the
        // child-protection check and the creation of a new fragment.
        if (currentFragment instanceof ConchUgcHostRoomFragment) {
            ((ConchUgcHostRoomFragment) currentFragment).switchRoom(roomId);
        } else {

            if (LiveHostUtils.checkChildProtect(mainActivity)) {
                return;
            }

            if (currentFragment instanceof BaseRoomFragment) {
                mainActivity.getManageFragment().removeTopFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putLong("roomId", roomId);

            Fragment ugcFragment = ConchEntRoomFragmentImpl.newInstanceByRoomId(roomId, 0);

            // The fragment comes from ConchEntRoomFragmentImpl but is registered under the
            // ConchUgcHostRoomFragment class name as its tag.
            mainActivity.getManageFragment().startFragment(ugcFragment,
                    bundle,
                    ConchUgcHostRoomFragment.class.getCanonicalName(),
                    R.anim.host_fade_in,
                    R.anim.host_fade_out);
        }
    }

    /**
     * Starts UGC entry by room id. If the join guard intercepts, its ConchUgcRoomCallback later
     * calls this method again, so the guard runs again before entry. Otherwise the live function
     * is opened and UgcEnterCallback continues with the room-detail request. activity must be a
     * MainActivity.
     */
    @Override
    public void startConchUGCRoomFragment(Activity activity, long roomId) {
        if (mRoomStateCheckUtil.checkJoinRoom(activity, roomId, new ConchUgcRoomCallback(this, activity, roomId))) {
            return;
        }
        final MainActivity mainActivity = (MainActivity)activity;

        LiveHostUtils.tryOpenLiveFunction(activity, new UgcEnterCallback(this, mainActivity, roomId, activity));
    }

    /**
     * Decides from the loaded profile whether a game room may be entered. Missing verify info
     * gives false. Missing real-name verification shows IdentityVerificationDialog and gives
     * false. Passing real-name saves the verified flag through the router, and then the adult
     * check decides, with a toast on failure. For example, a user who is real-name verified but
     * not adult has the flag saved, sees the toast and gets false.
     */
    protected boolean startAliAuthByData(PersonCenterData data) {
        PersonalInfo.VerifyInfo verifyInfo = data.verifyInfo;
        if (verifyInfo == null) {
            return false;
        }
        if (!verifyInfo.realNameVerified) {
            try {
                BaseLoadDialogFragment identityVerificationDialog = IdentityVerificationDialog.newInstance();
                MainActivity mainActivity = (MainActivity) BaseApplication.getMainActivity();
                if (mainActivity == null) {
                    return false;
                }
                // The dialog is shown through the current home fragment's child manager when there
                // is one, and through the activity's own manager otherwise.
                if (mainActivity.getCurrentHomeFragment() == null) {
                    identityVerificationDialog.show(mainActivity.getSupportFragmentManager(), "IdentityVerificationDialog");
                } else {
                    identityVerificationDialog.show(mainActivity.getCurrentHomeFragment().getChildFragmentManager(), "IdentityVerificationDialog");
                }
            } catch (Exception e) {
                // Any failure to build or show the dialog only produces a debug toast; the method
                // still returns false.
                CustomToast.showDebugFailToast(e + "");
            }
            return false;
        } else { // 实名认证通过
            try {
                Router.getAliAuthActionRouter().getFunctionAction().saveLoginUserVerified(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 游戏房需要成年
        if (!data.verifyInfo.verifyAudlt) {
            CustomToast.showToast("未成年不能进入游戏房间");
            return false;
        }

        return true;
    }

    /**
     * Entry by a known room id. After the join guard, the hall room is played through PlayTools,
     * which needs a FragmentActivity.
     */
    protected void startConchRoomFragmentInner(Activity activity, long roomId) {
        if (mRoomStateCheckUtil.checkJoinRoom(activity, roomId, new RoomFragmentDialogCallback(this, activity, roomId))) {
            return;
        }

        PlayTools.playEntHallByRoomId((FragmentActivity) activity, roomId);
    }

    @Override
    public Class getRoomClass() {
        return ConchEntRoomFragmentImpl.class;
    }

    /**
     * A room id in bundle wins over the playable model, and only a positive id opens a room. For
     * example, a bundle with roomId 0 and a model giving 42 opens room 42. If both give 0 or less,
     * nothing opens and false tells the caller the request was not handled.
     */
    @Override
    public boolean startConchUGCRoomFragment(Activity activity, PlayableModel playableModel, Bundle bundle) {
        long roomId = 0;
        if (bundle != null) {
            roomId = bundle.getLong("roomId", 0);
        }
        if (roomId > 0L) {
            startConchRoomFragmentInner(activity, roomId);
            return true;
        }
        roomId = PlayTools.getEntRoomId(playableModel);
        if (roomId > 0L) {
            startConchRoomFragmentInner(activity, roomId);
            return true;
        }
        return false;
    }

    /**
     * Reports the guard's host state, boxed as a Boolean.
     */
    @Override
    public Boolean checkMyRoomIsALive() {
        return mRoomStateCheckUtil.isRoomHost();
    }

    @Override
    public Fragment newHallRoomFragment(long roomId, int mode) {
        return ConchEntRoomFragmentImpl.newInstanceByRoomId(roomId, mode);
    }

    @Override
    public BaseFragment2 newEntHomeFragment() {
        return ConchHomeFragment.newInstance();
    }

    /**
     * As the host's hall action, a hall room is entered the way a UGC room is.
     */
    @Override
    public void startEntHallRoomFragment(Activity activity, long roomId) {
        startConchUGCRoomFragment(activity, roomId);
    }

    @Override
    public boolean startEntHallRoomFragment(Activity activity, PlayableModel playableModel, Bundle bundle) {
        return startConchUGCRoomFragment(activity, playableModel, bundle);
    }

    @Override
    public BaseFragment2 newMyEntHallRoom() {
        return new EntHallMyRoomFragment();
    }

    /**
     * The update form looks up the user's own room itself, so no room id is passed.
     */
    @Override
    public BaseFragment newUpdateEntHallRoom() {
        return EntHallCreateRoomFragment.newInstance(EntHallCreateRoomFragment.TYPE_UPDATE);
    }

    @Override
    public BaseDialogFragment newQuestionDialog(boolean isAnchor, long anchorId) {
        return QuestionDialog.newInstance(isAnchor, anchorId);
    }

    @Override
    public BaseGiftLoader getHallLoader() {
        return BaseGiftLoader.getInstance(HallGiftLoader.class);
    }

    @Override
    public void onlineUserNotifyMessage() {
        OnlineUserDataManager.getInstance().requestOnlineUsers();
    }

    @Override
    public String getHangerAvatarPath(int tempId) {
        return TemplateManager.getInstance().getCachedPathById(tempId);
    }

    @Override
    public boolean isUserOnSeat(long uid) {
        return SeatDataManager.getInstance().isUserOnSeat(uid);
    }

    /**
     * PGC entry follows the UGC pattern with its own guard and live-function callbacks; activity
     * must be a MainActivity.
     */
    @Override
    public void startConchPGCRoomFragment(Activity activity, long roomId) {
        if (mRoomStateCheckUtil.checkJoinRoom(activity, roomId, new PgcRoomDialogCallback(this, activity, roomId))) {
            return;
        }
        final MainActivity mainActivity = (MainActivity)activity;

        LiveHostUtils.tryOpenLiveFunction(activity, new PgcRoomActionCallback(this,mainActivity,roomId));
    }

    /**
     * Only a MainActivity gets the anchor-recommendation request; other activities are ignored.
     */
    @Override
    public void showRecommendAnchorPopup(int liveIntimacyHostDialogOpenType, Activity activity) {
        if (activity instanceof MainActivity) {
            AnchorRecommendManager.INSTANCE.requestRecommendIfEligible(
                    liveIntimacyHostDialogOpenType,
                    (MainActivity) activity
            );
        }
    }
}
